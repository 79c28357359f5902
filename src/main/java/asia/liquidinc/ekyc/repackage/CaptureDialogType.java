package asia.liquidinc.ekyc.repackage;

/**
 * The capture guide dialog of the he chip reading screen; ChipReadingFragment2.showGuideDialog
 * passes its name() to the dialog. No caller names a constant, so none are written here.
 */
public enum CaptureDialogType {
}
