package asia.liquidinc.ekyc.repackage;

/**
 * The NFC error dialog the wa chip reading screen opens (ChipReadingFragment3.openScreen); the
 * dialog (ChipNfcErrorDialogFragment) gets it by name() and takes its title, icon and button
 * texts from it. No caller names a constant, so none are written here.
 */
public enum ScreenType {
    ;

    public final int titleRes;
    /** 0 when the error has no icon. */
    public final int iconRes;
    public final int buttonRes;

    ScreenType(int titleRes, int iconRes, int buttonRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.buttonRes = buttonRes;
    }
}
