/*
 * Holds the required document type and verification method for a chip verification.
 * VerifyIdChipParameters.Builder sets both through the static setters in its constructor and reads
 * the public fields in build(). The int constructor ignores its argument.
 */
package asia.liquidinc.ekyc.applicant.external;

public final class ChipVerificationBuilder {
    public LiquidDocumentType document;
    public VerificationMethod verificationMethod;

    public ChipVerificationBuilder() {}

    public static void setDocument(ChipVerificationBuilder builder, LiquidDocumentType document) {
        builder.document = document;
    }

    public ChipVerificationBuilder(int ignored) {
        this();
    }

    public static void setVerificationMethod(ChipVerificationBuilder builder, VerificationMethod verificationMethod) {
        builder.verificationMethod = verificationMethod;
    }
}
