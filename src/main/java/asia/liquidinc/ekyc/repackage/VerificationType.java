package asia.liquidinc.ekyc.repackage;

/**
 * The verification types a document check can run (VerificationTypeResolver picks among them),
 * and the idDocVerificationType the document init call sends for a ProcessingState's 1-based mode
 * code. The server's values for the codes are not known from the app, so they are configured
 * (apiValues, in code order) by whoever wires the client; an unset code throws.
 */
public enum VerificationType {
    COMPARE_FRONT_DIAGONAL,
    FACE_DETECT,
    OV_ID_NUMBER,
    OV_EXPIRE_DATE,
    OV_AGE;

    public static String[] apiValues = new String[0];

    public static String toApiValue(int code) {
        if (code < 1 || code > apiValues.length) {
            throw new IllegalStateException("Unexpected value: " + code);
        }
        return apiValues[code - 1];
    }
}
