package asia.liquidinc.ekyc.repackage;

/**
 * The guide dialog ChipCaptureView.showGuideDialog opens. No caller names a constant, so none
 * are written here.
 */
public enum GuideDialogType {
}
