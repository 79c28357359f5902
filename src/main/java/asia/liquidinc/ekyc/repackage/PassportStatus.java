/*
 * Passes the document type, label and attempt counters to VerificationStatus and keeps the
 * passport-specific read values as final fields.
 */
package asia.liquidinc.ekyc.repackage;

/** A passport read: face image, passport number, issuing country and active authentication. */
public class PassportStatus extends VerificationStatus {
    public final byte[] faceImage;
    public final String passportNumber;
    public final String issuingCountry;
    /**
     * This is a primitive, so the flag is always true or false, never unknown. The attempt
     * counters passed above, by contrast, may be null Integers.
     */
    public final boolean activeAuthenticated;

    public PassportStatus(int documentType, String label, Integer attemptCount, Integer maxAttempts,
                          byte[] faceImage, String passportNumber, String issuingCountry, boolean activeAuthenticated) {
        super(documentType, label, attemptCount, maxAttempts);
        this.faceImage = faceImage;
        this.passportNumber = passportNumber;
        this.issuingCountry = issuingCountry;
        this.activeAuthenticated = activeAuthenticated;
    }
}
