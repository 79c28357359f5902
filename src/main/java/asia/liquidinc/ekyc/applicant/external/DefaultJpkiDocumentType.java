/*
 * Exposes MY_NUMBER_CARD as the default JPKI document type, both as a constant and through an
 * equivalent getter.
 */
package asia.liquidinc.ekyc.applicant.external;

public abstract class DefaultJpkiDocumentType {
    public static final LiquidDocumentTypeJpki defaultDocumentType = LiquidDocumentTypeJpki.MY_NUMBER_CARD;

    public static LiquidDocumentTypeJpki getDefaultDocumentType() {
        return defaultDocumentType;
    }
}
