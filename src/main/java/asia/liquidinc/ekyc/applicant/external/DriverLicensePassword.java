package asia.liquidinc.ekyc.applicant.external;

/**
 * The driver's licence chip's two PINs (PIN 1 and PIN 2), given for a non-interactive chip
 * verification.
 */
public class DriverLicensePassword implements VerifyIdChipPassword {
    private final String pin1;
    private final String pin2;

    public DriverLicensePassword(String pin1, String pin2) {
        this.pin1 = pin1;
        this.pin2 = pin2;
    }

    public String getPin1() {
        return pin1;
    }

    public String getPin2() {
        return pin2;
    }
}
