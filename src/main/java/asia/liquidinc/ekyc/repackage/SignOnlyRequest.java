package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.RawData;

/**
 * A sign-only chip verification request: data already read (rawData with its signature and
 * certificate) to be signed again; VerifyIdChipRequestFactory.fromSignOnly turns it into screen
 * arguments.
 */
public final class SignOnlyRequest {
    public final RawData rawData;
    public final String signature;
    public final String certificate;
    /** VerificationMethod's value (VerificationMethod.from). */
    public final int verificationMethod;
    public final boolean excludeBack;
    public final boolean showReviewScreen;

    public SignOnlyRequest(RawData rawData, String signature, String certificate, int verificationMethod,
                           boolean excludeBack, boolean showReviewScreen) {
        this.rawData = rawData;
        this.signature = signature;
        this.certificate = certificate;
        this.verificationMethod = verificationMethod;
        this.excludeBack = excludeBack;
        this.showReviewScreen = showReviewScreen;
    }
}
