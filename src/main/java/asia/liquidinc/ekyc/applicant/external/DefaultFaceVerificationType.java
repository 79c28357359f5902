/*
 * Supplies ACTIVE as the face verification type that VerifyFaceParameters.Builder starts with,
 * until setFaceVerificationType replaces it.
 */
package asia.liquidinc.ekyc.applicant.external;

public abstract class DefaultFaceVerificationType {
    public static final FaceVerificationType defaultFaceVerificationType = FaceVerificationType.ACTIVE;

    public static FaceVerificationType getDefaultFaceVerificationType() {
        return defaultFaceVerificationType;
    }
}
