/*
 * Lists the JPKI verification methods, each carrying an int code, and converts a code back to its
 * constant.
 */
package asia.liquidinc.ekyc.applicant.external;

import asia.liquidinc.ekyc.repackage.MessageFormatter;

public enum VerificationMethodJpki {
    COMPLY_WA(0),
    FACE_JPKI(1);

    public static VerificationMethodJpki from(int value) {
        // Scans values() in order: code 1 returns FACE_JPKI, while an unknown code such as 2
        // matches nothing and falls through to the IllegalStateException.
        for (final VerificationMethodJpki it : VerificationMethodJpki.values()) {
            if (it.value == value) {
                return it;
            }
        }
        throw new IllegalStateException(MessageFormatter.format("Unexpected value: ", value));
    }

    private final int value;

    VerificationMethodJpki(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
