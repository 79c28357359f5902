package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.VerificationMethodJpki;

/**
 * Helpers for a JPKI verification method held as an int (IdentifyRequest.toVerificationMethod):
 * the ordinal plus one of the public VerificationMethodJpki it was given as; 0 is none and throws
 * NullPointerException, as reading a null method would.
 */
public abstract class VerificationMethods {

    /** Whether the method is FACE_JPKI, the one that needs the face photo's hash. */
    public static boolean isFaceJpki(int method) {
        return AuthStateStore.ordinal(method) == VerificationMethodJpki.FACE_JPKI.ordinal();
    }

    /** The method's name, as the public constant has it. */
    public static String nameOf(int method) {
        return VerificationMethodJpki.values()[AuthStateStore.ordinal(method)].name();
    }
}
