/*
 * Holds the face verification settings while VerifyFaceParameters.Builder is being configured. The
 * Builder's constructor calls enableReviewScreen, setFaceVerificationType with the default and
 * clearControlCharacter; its setters then write the public fields, and build() reads them. Each
 * static helper dereferences its options argument, so passing null throws NullPointerException.
 */
package asia.liquidinc.ekyc.applicant.external;

public final class FaceVerificationOptions {
    public boolean showReviewScreen;
    public FaceVerificationType faceVerificationType;
    public String controlCharacter;

    public FaceVerificationOptions() {}

    public static void enableReviewScreen(FaceVerificationOptions options) {
        options.showReviewScreen = true;
    }

    public FaceVerificationOptions(int ignored) {
        this();
    }

    public static void setFaceVerificationType(FaceVerificationOptions options,
                                               FaceVerificationType faceVerificationType) {
        options.faceVerificationType = faceVerificationType;
    }

    public static void clearControlCharacter(FaceVerificationOptions options) {
        options.controlCharacter = null;
    }
}
