/*
 * Copies the two PINs out of the given password when built, and gives the parent the card kind
 * mapped from DRIVER_LICENSE rather than one taken from the password.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.DriverLicensePassword;
import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;

/** Credentials of a non-interactive driver's licence read: the licence's two PINs. */
public final class DriverLicenseCredentials extends CredentialSet {
    public final String pin1;
    public final String pin2;

    public DriverLicenseCredentials(DriverLicensePassword password) {
        super(ChipCardKind.fromDocumentType(LiquidDocumentType.DRIVER_LICENSE));
        // A null password throws NullPointerException here, after the parent constructor has run.
        this.pin1 = password.getPin1();
        this.pin2 = password.getPin2();
    }
}
