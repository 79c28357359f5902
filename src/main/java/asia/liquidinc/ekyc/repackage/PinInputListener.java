package asia.liquidinc.ekyc.repackage;

/**
 * Set on the driver's licence PIN view by the screen showing it; the input dialog reaches the
 * screen through it when a PIN is entered.
 */
public interface PinInputListener {
}
