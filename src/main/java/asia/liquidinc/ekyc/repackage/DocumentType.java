/*
 * Maps a verification method and a side code to a document type, and maps a single code to one of
 * four types. Each constant carries an integer code.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.VerificationMethod;

public enum DocumentType {
    HO(1),

    HE(2),

    TO_WITH_PHOTO(1),

    CHI_WITH_PHOTO(1),

    WA(3),

    WA_FACE_JPKI(3),

    TO_WITH_IC(2),

    CHI_WITH_IC(2),

    FRONT_FACE(1),
    FRONT_NO_FACE(1),
    FRONT_BACK_FACE(1),
    FRONT_BACK_NO_FACE(1),

    HE_PATTERN2(2),
    TO_PATTERN2(2),
    TO_PATTERN5(2);

    /**
     * Codes repeat across constants: HO, TO_WITH_PHOTO and the four FRONT_ entries are all 1. The
     * code alone can't tell constants apart.
     */
    public final int code;

    DocumentType(int code) {
        this.code = code;
    }

    /**
     * Switches on ordinal, so reordering VerificationMethod changes the mapping. Process 2 gives
     * TO_WITH_PHOTO for side 0 and TO_WITH_IC for side 1. Any other side falls through to the
     * lookup below.
     */
    public static DocumentType fromProcess(VerificationMethod process, int sideCode) {
        switch (process.ordinal()) {
            case 0:
                return HE;
            case 1:
                return HE_PATTERN2;
            case 2: {
                // AuthStateStore.ordinal turns the raw side code into 0, 1 or another value; the
                // shared lookup below computes it again from the same sideCode.
                int side = AuthStateStore.ordinal(sideCode);
                if (side != 0) {
                    if (side != 1) {
                        // For example, process 2 with a side ordinal of 2 breaks out here. The
                        // shared lookup then finds neither 0 nor 1 and returns HE_PATTERN2.
                        break;
                    }
                    return TO_WITH_IC;
                }
                return TO_WITH_PHOTO;
            }
            case 3:
                break;
            case 4:
                return TO_PATTERN2;
            case 5:
                return HO;
            case 6:
                return FRONT_FACE;
            case 7:
                return FRONT_NO_FACE;
            case 8:
                return FRONT_BACK_FACE;
            case 9:
                return FRONT_BACK_NO_FACE;
            case 10:
                return TO_PATTERN5;
            default:
                // Any ordinal above 10 throws, so adding a VerificationMethod constant needs a new
                // case here.
                throw new IllegalStateException("Unexpected value: " + process);
        }
        // shared side lookup for process 3 and for process 2 with any other side
        int side = AuthStateStore.ordinal(sideCode);
        if (side == 0) {
            return CHI_WITH_PHOTO;
        }
        if (side == 1) {
            return CHI_WITH_IC;
        }
        return HE_PATTERN2;
    }

    /**
     * Converts the code's ordinal into a type: 0 gives HO, 1 HE, 2 TO_WITH_IC and 3 CHI_WITH_IC.
     * Any other ordinal throws, and the step name goes in the message.
     */
    public static DocumentType fromCode(int code) {
        switch (AuthStateStore.ordinal(code)) {
            case 0:
                return HO;
            case 1:
                return HE;
            case 2:
                return TO_WITH_IC;
            case 3:
                return CHI_WITH_IC;
        }
        throw new IllegalStateException("Unexpected value: ".concat(ScreenStates.stepName(code)));
    }
}
