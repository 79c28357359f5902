/*
 * Holds the seven values a chip screen is started with: function type, document type, verification
 * method, extra chip data, two flags and credentials. toBundle writes all seven into a new Bundle,
 * each under the key of the matching ScreenArgumentKey constant. The object values go in as
 * Serializable entries and the two flags as booleans. isReadOffline is derived from the
 * verification method, not stored separately.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.Bundle;

import asia.liquidinc.ekyc.applicant.external.VerificationMethod;

/**
 * Immutable screen arguments that can be written to a Bundle under the ScreenArgumentKey keys.
 */
public final class ScreenArguments {
    public final ChipVerifyMode functionType;
    public final ChipCardKind documentType;
    public final VerificationMethod verificationMethod;
    public final ExtraneousChipData extraneousChipData;
    public final boolean isCaptureBack;
    public final boolean showReviewScreen;
    public final CredentialSet credentials;

    public ScreenArguments(ChipVerifyMode functionType, ChipCardKind documentType, VerificationMethod verificationMethod, ExtraneousChipData extraneousChipData, boolean isCaptureBack, boolean showReviewScreen, CredentialSet credentials) {
        this.functionType = functionType;
        this.documentType = documentType;
        this.verificationMethod = verificationMethod;
        this.extraneousChipData = extraneousChipData;
        this.isCaptureBack = isCaptureBack;
        this.showReviewScreen = showReviewScreen;
        this.credentials = credentials;
    }

    public final ChipCardKind getDocumentType() {
        return this.documentType;
    }

    public final ChipVerifyMode getFunctionType() {
        return this.functionType;
    }

    /**
     * True only for READ_OFFLINE; a null verification method gives false.
     */
    public final boolean isReadOffline() {
        return this.verificationMethod == VerificationMethod.READ_OFFLINE;
    }

    /**
     * Each call builds a fresh Bundle. Null fields are handed to putSerializable as they are, so a
     * reader must handle null values.
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // putSerializable requires these field types to implement Serializable at compile time.
        // Readers must use the same ScreenArgumentKey constants to get the values back.
        bundle.putSerializable(ScreenArgumentKey.FUNCTION_TYPE.key, this.functionType);
        bundle.putSerializable(ScreenArgumentKey.DOCUMENT_TYPE.key, this.documentType);
        bundle.putSerializable(ScreenArgumentKey.VERIFICATION_METHOD.key, this.verificationMethod);
        bundle.putSerializable(ScreenArgumentKey.EXTRANEOUS_CHIP_DATA.key, this.extraneousChipData);
        // The flags are primitives, so they are always written as true or false.
        bundle.putBoolean(ScreenArgumentKey.IS_CAPTURE_BACK.key, this.isCaptureBack);
        bundle.putBoolean(ScreenArgumentKey.SHOW_REVIEW_SCREEN.key, this.showReviewScreen);
        bundle.putSerializable(ScreenArgumentKey.CREDENTIALS.key, this.credentials);
        return bundle;
    }
}
