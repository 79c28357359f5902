/*
 * Holds the required document type and verification method for an ID document verification.
 * VerifyIdDocumentParameters.Builder sets both through the static setters in its constructor and
 * copies the public fields into the immutable parameters in build(). It matches
 * ChipVerificationBuilder field for field.
 */
package asia.liquidinc.ekyc.applicant.external;

public final class DocumentVerificationBuilder {
    public LiquidDocumentType document;
    public VerificationMethod verificationMethod;

    public DocumentVerificationBuilder() {}

    public static void setDocument(DocumentVerificationBuilder builder, LiquidDocumentType document) {
        builder.document = document;
    }

    public DocumentVerificationBuilder(int ignored) {
        this();
    }

    public static void setVerificationMethod(DocumentVerificationBuilder builder,
                                             VerificationMethod verificationMethod) {
        builder.verificationMethod = verificationMethod;
    }
}
