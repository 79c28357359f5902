/*
 * Extends the shared status with three licence fields, each final and set once; the document type,
 * label and attempt counts go unchanged to VerificationStatus.
 */
package asia.liquidinc.ekyc.repackage;

/** A driver's licence read: its number, licence type and the holder's nationality. */
public class LicenseStatus extends VerificationStatus {
    public final String licenseNumber;
    public final String licenseType;
    public final String nationality;

    /**
     * The attempt counts are boxed, so either may be null; they are passed on without a check.
     */
    public LicenseStatus(int documentType, String label, Integer attemptCount, Integer maxAttempts,
                         String licenseNumber, String licenseType, String nationality) {
        super(documentType, label, attemptCount, maxAttempts);
        this.licenseNumber = licenseNumber;
        this.licenseType = licenseType;
        this.nationality = nationality;
    }
}
