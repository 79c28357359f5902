/*
 * Exposes COMPLY_WA, the VerificationMethodJpki constant with code 0, as the default JPKI
 * verification method.
 */
package asia.liquidinc.ekyc.applicant.external;

public abstract class DefaultVerificationMethodJpki {
    public static final VerificationMethodJpki defaultVerificationMethod = VerificationMethodJpki.COMPLY_WA;

    public static VerificationMethodJpki getDefaultVerificationMethod() {
        return defaultVerificationMethod;
    }
}
