package asia.liquidinc.ekyc.repackage;

/**
 * The error dialog ChipCaptureView.showErrorDialog opens. No caller names a constant, so none
 * are written here.
 */
public enum ErrorDialogType {
}
