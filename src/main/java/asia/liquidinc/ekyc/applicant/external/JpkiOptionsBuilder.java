/*
 * Holds JPKI verification options: a document type, a verification method, a text value and a
 * review screen switch. Static helpers set the type and the method, reset the text to null and
 * turn the review screen on, and the public fields can also be written directly. Nothing checks
 * values or call order, and unset fields keep the Java defaults of null and false.
 */
package asia.liquidinc.ekyc.applicant.external;

public final class JpkiOptionsBuilder {
    public String text;
    public LiquidDocumentTypeJpki documentType;
    public VerificationMethodJpki verificationMethod;
    public boolean showReviewScreen;

    public JpkiOptionsBuilder() {}

    public static void setDocumentType(JpkiOptionsBuilder builder, LiquidDocumentTypeJpki documentType) {
        builder.documentType = documentType;
    }

    public JpkiOptionsBuilder(int ignored) {
        this();
    }

    public static void setVerificationMethod(JpkiOptionsBuilder builder, VerificationMethodJpki verificationMethod) {
        builder.verificationMethod = verificationMethod;
    }

    public static void clearText(JpkiOptionsBuilder builder) {
        builder.text = null;
    }

    public static void enableReviewScreen(JpkiOptionsBuilder builder) {
        builder.showReviewScreen = true;
    }
}
