/*
 * Holds the optional switches for an ID document verification. VerifyIdDocumentParameters.Builder
 * sets their defaults with the static helpers, and its setters then overwrite the public fields.
 */
package asia.liquidinc.ekyc.applicant.external;

public final class DocumentVerificationOptions {
    public boolean showReviewScreen;
    public boolean useIdDocumentVerification;

    public DocumentVerificationOptions() {}

    public DocumentVerificationOptions(int ignored) {
        this();
    }

    public static void enableReviewScreen(DocumentVerificationOptions options) {
        options.showReviewScreen = true;
    }

    /**
     * On a fresh instance this field is already false, so the call changes nothing there and only
     * resets a value that was set to true.
     */
    public static void disableIdDocumentVerification(DocumentVerificationOptions options) {
        options.useIdDocumentVerification = false;
    }
}
