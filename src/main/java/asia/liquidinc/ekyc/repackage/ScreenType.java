package asia.liquidinc.ekyc.repackage;

/**
 * The NFC error dialog the wa chip reading screen opens (ChipReadingFragment3.openScreen); the
 * dialog gets it by name(). No caller names a constant, so none are written here.
 */
public enum ScreenType {
}
