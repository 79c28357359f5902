/*
 * Builds the ScreenArguments for a chip verification screen from four sources: a saved Bundle,
 * non-interactive parameters carrying a password, a sign-only request carrying data already read,
 * and verification parameters. The three non-Bundle entry points set a constant verify mode,
 * resolve a ChipCardKind and ask computeCaptureBack whether the back of the card is to be
 * captured; the Bundle path reads that flag back as stored. Credentials come from the Bundle or
 * the password and are CredentialSet.EMPTY on the sign-only and parameters paths.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.Bundle;

import asia.liquidinc.ekyc.applicant.external.DriverLicensePassword;
import asia.liquidinc.ekyc.applicant.external.DriverLicenseRawData;
import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;
import asia.liquidinc.ekyc.applicant.external.MyNumberCardPassword;
import asia.liquidinc.ekyc.applicant.external.MyNumberCardRawData;
import asia.liquidinc.ekyc.applicant.external.RawData;
import asia.liquidinc.ekyc.applicant.external.ResidenceCardRawData;
import asia.liquidinc.ekyc.applicant.external.SpecialPermanentResidentCertificateRawData;
import asia.liquidinc.ekyc.applicant.external.VerificationMethod;
import asia.liquidinc.ekyc.applicant.external.VerifyIdChipNonInteractiveParameters;
import asia.liquidinc.ekyc.applicant.external.VerifyIdChipParameters;
import asia.liquidinc.ekyc.applicant.external.VerifyIdChipPassword;

import java.io.Serializable;

public abstract class VerifyIdChipRequestFactory {

    public static ScreenArguments fromBundle(Bundle bundle) {
        Serializable credentialsSerializable = bundle.getSerializable(ScreenArgumentKey.CREDENTIALS.key);
        CredentialSet credentials;
        // A missing credentials entry, or one of another type, falls back to CredentialSet.EMPTY
        // instead of failing a cast.
        if (credentialsSerializable instanceof CredentialSet) {
            credentials = (CredentialSet) credentialsSerializable;
        } else {
            credentials = CredentialSet.EMPTY;
        }
        // Each value is cast directly, so a missing key gives null while a value of another type
        // throws ClassCastException; missing booleans read as false.
        ChipVerifyMode chipVerifyMode = (ChipVerifyMode) bundle.getSerializable(ScreenArgumentKey.FUNCTION_TYPE.key);
        ChipCardKind documentType = (ChipCardKind) bundle.getSerializable(ScreenArgumentKey.DOCUMENT_TYPE.key);
        VerificationMethod verificationMethod = (VerificationMethod) bundle.getSerializable(ScreenArgumentKey.VERIFICATION_METHOD.key);
        ExtraneousChipData extraneousChipData = (ExtraneousChipData) bundle.getSerializable(ScreenArgumentKey.EXTRANEOUS_CHIP_DATA.key);
        boolean isCaptureBack = bundle.getBoolean(ScreenArgumentKey.IS_CAPTURE_BACK.key);
        boolean isShowReviewScreen = bundle.getBoolean(ScreenArgumentKey.SHOW_REVIEW_SCREEN.key);
        return new ScreenArguments(
                chipVerifyMode, documentType, verificationMethod, extraneousChipData, isCaptureBack, isShowReviewScreen, credentials);
    }

    public static ScreenArguments fromNonInteractive(VerifyIdChipNonInteractiveParameters verifyIdChipNonInteractiveParameters) {
        CredentialSet credentials;
        VerifyIdChipPassword verifyIdChipPassword = verifyIdChipNonInteractiveParameters.getPassword();
        // Only driver license and My Number passwords produce credentials; any other password
        // type, or null, gives CredentialSet.EMPTY.
        if (verifyIdChipPassword instanceof DriverLicensePassword) {
            credentials = new DriverLicenseCredentials((DriverLicensePassword) verifyIdChipPassword);
        } else if (verifyIdChipPassword instanceof MyNumberCardPassword) {
            credentials = new MyNumberCredentials((MyNumberCardPassword) verifyIdChipPassword);
        } else {
            credentials = CredentialSet.EMPTY;
        }
        // The document type comes from the credentials, and a null exclusion flag means the back
        // is captured for the two card kinds computeCaptureBack accepts. This path always uses
        // COMPLY_HE and turns the review screen off.
        return new ScreenArguments(
                ChipVerifyMode.VERIFY_ID_CHIP_NON_INTERACTIVE,
                credentials.documentInfo.documentType,
                VerificationMethod.COMPLY_HE,
                null,
                computeCaptureBack(credentials.documentInfo.documentType, null),
                false,
                credentials);
    }

    public static ScreenArguments fromSignOnly(SignOnlyRequest request) {
        // excludeBack chooses between the two sign-only modes and is also passed to
        // computeCaptureBack, so excluding the back both changes the mode and turns off back
        // capture.
        ChipVerifyMode chipVerifyMode = request.excludeBack ? ChipVerifyMode.VERIFY_ID_CHIP_EXCLUDE_BACK_SIGN_ONLY : ChipVerifyMode.VERIFY_ID_CHIP_SIGN_ONLY;
        RawData rawData = request.rawData;
        LiquidDocumentType liquidDocumentType = null;
        // Raw data of none of the four types yields fromDocumentType(null). The same mapping is
        // repeated below to derive the kind for computeCaptureBack, which throws
        // IllegalArgumentException if that kind is null.
        ChipCardKind documentType = ChipCardKind.fromDocumentType(
                rawData instanceof DriverLicenseRawData ? LiquidDocumentType.DRIVER_LICENSE
                        : rawData instanceof MyNumberCardRawData ? LiquidDocumentType.MY_NUMBER_CARD
                        : rawData instanceof ResidenceCardRawData ? LiquidDocumentType.RESIDENCE_CARD
                        : rawData instanceof SpecialPermanentResidentCertificateRawData ? LiquidDocumentType.SPECIAL_PERMANENT_RESIDENT_CERTIFICATE
                        : null);
        VerificationMethod verificationMethod = VerificationMethod.from(request.verificationMethod);
        // The signature, certificate and raw data already read are carried to the screen in
        // ExtraneousChipData together with excludeBack.
        ExtraneousChipData extraneousChipData = new ExtraneousChipData(request.signature, request.certificate, request.rawData, request.excludeBack);
        RawData requestRawData = request.rawData;
        LiquidDocumentType liquidDocumentType2 =
                requestRawData instanceof DriverLicenseRawData ? LiquidDocumentType.DRIVER_LICENSE :
                        requestRawData instanceof MyNumberCardRawData ? LiquidDocumentType.MY_NUMBER_CARD :
                                requestRawData instanceof ResidenceCardRawData ? LiquidDocumentType.RESIDENCE_CARD :
                                        requestRawData instanceof SpecialPermanentResidentCertificateRawData ?
                                                LiquidDocumentType.SPECIAL_PERMANENT_RESIDENT_CERTIFICATE : liquidDocumentType;
        boolean isCaptureBack = computeCaptureBack(ChipCardKind.fromDocumentType(liquidDocumentType2), request.excludeBack);
        boolean isShowReviewScreen = request.showReviewScreen;
        CredentialSet credentials = CredentialSet.EMPTY;
        return new ScreenArguments(chipVerifyMode, documentType, verificationMethod, extraneousChipData, isCaptureBack, isShowReviewScreen, credentials);
    }

    /**
     * Worked cases: a kind at ordinal 2 gives true with null, false with Boolean.TRUE and true
     * with Boolean.FALSE. A kind at any ordinal other than 2 or 19 gives false whatever the flag.
     */
    public static boolean computeCaptureBack(ChipCardKind chipCardKind, Boolean bool) {
        if (chipCardKind == null) {
            throw new IllegalArgumentException("DocumentType is null");
        }
        // Only the card kinds at ordinals 2 and 19 capture the back side, unless it is excluded
        int ordinal = chipCardKind.ordinal();
        if (ordinal != 2 && ordinal != 19) {
            return false;
        }
        // A null flag counts as not excluded.
        return bool != null ? !bool : true;
    }

    /**
     * The document is converted to a ChipCardKind twice, once for the arguments and once for
     * computeCaptureBack. No extraneous data or credentials are passed on this path.
     */
    public static ScreenArguments fromParameters(VerifyIdChipParameters verifyIdChipParameters) {
        return new ScreenArguments(
                ChipVerifyMode.VERIFY_ID_CHIP,
                ChipCardKind.fromDocumentType(verifyIdChipParameters.getDocument()),
                verifyIdChipParameters.getVerificationMethod(),
                null,
                computeCaptureBack(ChipCardKind.fromDocumentType(verifyIdChipParameters.getDocument()), null),
                verifyIdChipParameters.isShowReviewScreen(),
                CredentialSet.EMPTY);
    }
}
