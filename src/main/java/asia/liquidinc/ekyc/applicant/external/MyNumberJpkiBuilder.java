/*
 * Holds a text value, a JPKI document type and a WithMyNumberCredential. Static helpers set the
 * document type and reset the credential and the text to null. A fresh instance already has all
 * three fields null, so the clear helpers only change a reused instance.
 */
package asia.liquidinc.ekyc.applicant.external;

public final class MyNumberJpkiBuilder {
    public String text;
    public LiquidDocumentTypeJpki documentType;
    public WithMyNumberCredential credential;

    public MyNumberJpkiBuilder() {}

    public static void setDocumentType(MyNumberJpkiBuilder builder, LiquidDocumentTypeJpki documentType) {
        builder.documentType = documentType;
    }

    public MyNumberJpkiBuilder(int ignored) {
        this();
    }

    public static void clearCredential(MyNumberJpkiBuilder builder) {
        builder.credential = null;
    }

    public static void clearText(MyNumberJpkiBuilder builder) {
        builder.text = null;
    }
}
