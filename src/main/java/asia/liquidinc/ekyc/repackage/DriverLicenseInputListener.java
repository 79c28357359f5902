package asia.liquidinc.ekyc.repackage;

/**
 * The he chip reading screen as the driver's licence PIN view's listener.
 */
public final class DriverLicenseInputListener implements PinInputListener {
    public final ChipReadingFragment2 owner;

    public DriverLicenseInputListener(ChipReadingFragment2 owner) {
        this.owner = owner;
    }
}
