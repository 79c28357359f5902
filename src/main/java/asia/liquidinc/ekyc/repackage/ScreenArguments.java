package asia.liquidinc.ekyc.repackage;

import android.os.Bundle;

/**
 * Immutable screen arguments that can be written to a Bundle under the ArgumentKey keys.
 */
public final class ScreenArguments {
    public final FunctionType functionType;
    public final DocumentType documentType;
    public final VerificationMethod verificationMethod;
    public final ExtraneousChipData extraneousChipData;
    public final boolean isCaptureBack;
    public final boolean showReviewScreen;
    public final Credentials credentials;

    public ScreenArguments(FunctionType functionType, DocumentType documentType, VerificationMethod verificationMethod, ExtraneousChipData extraneousChipData, boolean z, boolean z2, Credentials credentials) {
        this.functionType = functionType;
        this.documentType = documentType;
        this.verificationMethod = verificationMethod;
        this.extraneousChipData = extraneousChipData;
        this.isCaptureBack = z;
        this.showReviewScreen = z2;
        this.credentials = credentials;
    }

    public final DocumentType getDocumentType() {
        return this.documentType;
    }

    public final FunctionType getFunctionType() {
        return this.functionType;
    }

    /**
     * True only for READ_OFFLINE. A null method gives false.
     */
    public final boolean isReadOffline() {
        return this.verificationMethod == VerificationMethod.READ_OFFLINE;
    }

    /**
     * Object fields are stored with putSerializable, so each field type must be Serializable. A
     * null field is stored as null.
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ArgumentKey.FUNCTION_TYPE.key, this.functionType);
        bundle.putSerializable(ArgumentKey.DOCUMENT_TYPE.key, this.documentType);
        bundle.putSerializable(ArgumentKey.VERIFICATION_METHOD.key, this.verificationMethod);
        bundle.putSerializable(ArgumentKey.EXTRANEOUS_CHIP_DATA.key, this.extraneousChipData);
        bundle.putBoolean(ArgumentKey.IS_CAPTURE_BACK.key, this.isCaptureBack);
        bundle.putBoolean(ArgumentKey.SHOW_REVIEW_SCREEN.key, this.showReviewScreen);
        bundle.putSerializable(ArgumentKey.CREDENTIALS.key, this.credentials);
        return bundle;
    }
}
