package asia.liquidinc.ekyc.repackage;

/**
 * The read-position information dialog's kinds (ChipReadPositionDetectionInformationDialogFragment).
 * Open point: the dialogs' title, message, button and icon resources are not known from the app;
 * they are configuration, set on the constants (0 = none).
 */
public enum PositionDialogType {
    POSITION_DETECTED,
    POSITION_REMEMBERED;

    public int titleResId;
    public int messageResId;
    public int positiveResId;
    public int iconResId;
    public int negativeResId;
}
