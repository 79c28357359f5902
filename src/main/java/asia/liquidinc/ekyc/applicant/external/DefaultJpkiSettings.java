/*
 * Holds two JPKI defaults side by side: MY_NUMBER_CARD for document type and COMPLY_WA for
 * verification method. Each can be read as a constant or through its getter, and both match
 * DefaultJpkiDocumentType and DefaultVerificationMethodJpki.
 */
package asia.liquidinc.ekyc.applicant.external;

public abstract class DefaultJpkiSettings {
    public static final LiquidDocumentTypeJpki defaultDocumentType = LiquidDocumentTypeJpki.MY_NUMBER_CARD;
    public static final VerificationMethodJpki defaultVerificationMethod = VerificationMethodJpki.COMPLY_WA;

    public static LiquidDocumentTypeJpki getDefaultDocumentType() {
        return defaultDocumentType;
    }

    public static VerificationMethodJpki getDefaultVerificationMethod() {
        return defaultVerificationMethod;
    }
}
