package asia.liquidinc.ekyc.repackage;

/**
 * What the wa chip reading dialog shows (ChipReadingFragment3.openReadingDialog, EnumActionRouter
 * mode 1); the dialog gets it by name(). No caller names a constant, so none are written here.
 */
public enum ReadingDialogState {
}
