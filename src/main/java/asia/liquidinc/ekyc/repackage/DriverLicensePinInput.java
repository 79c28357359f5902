package asia.liquidinc.ekyc.repackage;

/**
 * A driver's licence PIN as typed; getValue gives it unchanged.
 */
public final class DriverLicensePinInput extends CardInput {
    public final String pin;

    public DriverLicensePinInput(String pin) {
        this.pin = pin;
    }

    @Override
    public String getValue() {
        return pin;
    }
}
