package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.VerificationMethod;

/**
 * The document capture screen's arguments as its fragment reads them: the document type's number
 * (a LiquidDocumentType value), the verification method's value and the two flags.
 */
public final class CaptureArgs {
    public final int documentTypeValue;
    public final int verificationMethodValue;
    public final boolean showReviewScreen;
    public final boolean useIdDocumentVerification;

    public CaptureArgs(int documentTypeValue, int verificationMethodValue, boolean showReviewScreen, boolean useIdDocumentVerification) {
        this.documentTypeValue = documentTypeValue;
        this.verificationMethodValue = verificationMethodValue;
        this.showReviewScreen = showReviewScreen;
        this.useIdDocumentVerification = useIdDocumentVerification;
    }

    /** A ChipCardKind's ordinal is the LiquidDocumentType value it stands for. */
    public final ChipCardKind documentType() {
        return ChipCardKind.values()[this.documentTypeValue];
    }

    public final VerificationMethod verificationMethod() {
        return VerificationMethod.from(this.verificationMethodValue);
    }
}
