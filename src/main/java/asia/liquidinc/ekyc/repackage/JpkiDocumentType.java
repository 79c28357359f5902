package asia.liquidinc.ekyc.repackage;

/**
 * The JPKI document types by code, the ordinal of the public LiquidDocumentTypeJpki a request
 * carries.
 */
public enum JpkiDocumentType {
    MY_NUMBER_CARD(0),
    MY_NUMBER_CARD_WITH_MY_NUMBER(1);

    public final int code;

    JpkiDocumentType(int code) {
        this.code = code;
    }
}
