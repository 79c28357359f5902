/*
 * Turns the caller-facing parameter types for three ID-verification functions, or a Bundle of
 * arguments, into an IdentifyRequest. Each factory fixes the FunctionType, stores the document
 * type as its enum ordinal and the verification method as its numeric value, and passes
 * credentials as a CredentialSet keyed by MyNumberCardType. Because the document type is an
 * ordinal, reordering LiquidDocumentTypeJpki changes the integers sent.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.Bundle;

import asia.liquidinc.ekyc.applicant.external.CardInfoInputAssistanceCredential;
import asia.liquidinc.ekyc.applicant.external.IdentifyIdChipNonInteractiveParameters;
import asia.liquidinc.ekyc.applicant.external.IdentifyIdChipParameters;
import asia.liquidinc.ekyc.applicant.external.IdentifyIdMynaParameters;
import asia.liquidinc.ekyc.applicant.external.LiquidDocumentTypeJpki;
import asia.liquidinc.ekyc.applicant.external.VerificationCodeACredential;
import asia.liquidinc.ekyc.applicant.external.VerificationMethodJpki;
import asia.liquidinc.ekyc.applicant.external.WithMyNumberCredential;

public abstract class IdentifyIdRequestMapper {

    /**
     * The caller's verification method and forgot-PIN flag are used as given, and no credentials
     * are attached.
     */
    public static IdentifyRequest fromChipParameters(IdentifyIdChipParameters p) {
        return new IdentifyRequest(
                FunctionType.IDENTIFY_ID_CHIP,
                p.getDocumentTypeJpki().ordinal(),
                p.getVerificationMethodJpki().getValue(),
                p.getBase64TargetData(),
                p.isEnabledChipForgotPin(),
                CredentialSet.EMPTY
        );
    }

    /**
     * The verification method is fixed to COMPLY_WA and forgot-PIN is off, whatever the parameters
     * hold.
     */
    public static IdentifyRequest fromNonInteractiveChipParameters(IdentifyIdChipNonInteractiveParameters p) {
        FunctionType functionType = FunctionType.IDENTIFY_ID_CHIP_NON_INTERACTIVE;
        int toApi = p.getDocumentTypeJpki().ordinal();
        int fromApi = VerificationMethodJpki.COMPLY_WA.getValue();
        String byteBuffer = p.getBase64TargetData();
        CredentialSet pigeonResult = new CredentialSet();
        MyNumberCardType fromPigeon = MyNumberCardType.MY_NUMBER_CARD_PIN1_DIGITAL_CERTIFICATE_FOR_SIGNATURE;
        String newValue = p.getPassword();
        // The password is always stored under the signature-certificate key, even when no second
        // credential follows.
        pigeonResult.entries.put(fromPigeon, newValue);

        // A second entry is added only for the two recognised credential types; a null credential
        // or any other type adds nothing.
        WithMyNumberCredential credential = p.getCredential();
        if (credential instanceof VerificationCodeACredential) {
            VerificationCodeACredential codeACredential = (VerificationCodeACredential) credential;
            fromPigeon = MyNumberCardType.MY_NUMBER_CARD_12DIGIT_MY_NUMBER;
            newValue = codeACredential.getPin();
            pigeonResult.entries.put(fromPigeon, newValue);
        } else if (credential instanceof CardInfoInputAssistanceCredential) {
            CardInfoInputAssistanceCredential inputAssistanceCredential = (CardInfoInputAssistanceCredential)credential;
            fromPigeon = MyNumberCardType.MY_NUMBER_CARD_PIN4_CARD_INFO_INPUT_ASSISTANCE;
            newValue = inputAssistanceCredential.getPin();
            pigeonResult.entries.put(fromPigeon, newValue);
        }

        return new IdentifyRequest(functionType, toApi, fromApi, byteBuffer, false, pigeonResult);
    }

    public static IdentifyRequest fromMynaParameters(IdentifyIdMynaParameters p) {
        // The document type is always the MY_NUMBER_CARD ordinal, whatever the parameters hold.
        return new IdentifyRequest(
                FunctionType.IDENTIFY_ID_MYNA,
                LiquidDocumentTypeJpki.MY_NUMBER_CARD.ordinal(),
                p.getVerificationMethodJpki().getValue(),
                p.getBase64TargetData(),
                false,
                CredentialSet.EMPTY
        );
    }

    public static IdentifyRequest fromBundle(Bundle e) {
        // A missing or wrongly typed function type falls back to IDENTIFY_ID_CHIP; a missing
        // credential set falls back to EMPTY.
        Object value = e.getSerializable(ArgumentKey.FUNCTION_TYPE.qualifiedName);
        FunctionType flags = (value instanceof FunctionType)
                ? (FunctionType) value
                : FunctionType.IDENTIFY_ID_CHIP;

        value = e.getSerializable(ArgumentKey.CREDENTIALS.qualifiedName);
        CredentialSet credentials = (value instanceof CredentialSet)
                ? (CredentialSet) value
                : CredentialSet.EMPTY;

        // Missing keys take Bundle's defaults: 0 for the two ints, null for the string and false
        // for the flag.
        return new IdentifyRequest(
                flags,
                e.getInt(ArgumentKey.DOCUMENT_TYPE_JPKI.qualifiedName),
                e.getInt(ArgumentKey.VERIFICATION_METHOD_JPKI.qualifiedName),
                e.getString(ArgumentKey.BASE64_TARGET_DATA.qualifiedName),
                e.getBoolean(ArgumentKey.ENABLED_CHIP_FORGOT_PIN.qualifiedName),
                credentials
        );
    }
}
