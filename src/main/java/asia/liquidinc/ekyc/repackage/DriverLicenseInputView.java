package asia.liquidinc.ekyc.repackage;

/**
 * A view that receives the driver's licence PINs entered in the input dialog.
 */
public interface DriverLicenseInputView {
}
