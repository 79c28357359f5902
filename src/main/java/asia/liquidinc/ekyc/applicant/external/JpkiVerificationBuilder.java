/*
 * Holds a JPKI verification method and a text value. Static helpers set the method and reset the
 * text to null, and both fields start as null, as Java initialises them.
 */
package asia.liquidinc.ekyc.applicant.external;

public final class JpkiVerificationBuilder {
    public String text;
    public VerificationMethodJpki verificationMethod;

    public JpkiVerificationBuilder() {}

    public static void setVerificationMethod(JpkiVerificationBuilder builder,
                                             VerificationMethodJpki verificationMethod) {
        builder.verificationMethod = verificationMethod;
    }

    public JpkiVerificationBuilder(int ignored) {
        this();
    }

    public static void clearText(JpkiVerificationBuilder builder) {
        builder.text = null;
    }
}
