package asia.liquidinc.ekyc.repackage;

/**
 * Bundle keys of the chip verification screen's arguments (ScreenArguments).
 */
public enum ScreenArgumentKey {
    FUNCTION_TYPE,
    DOCUMENT_TYPE,
    VERIFICATION_METHOD,
    EXTRANEOUS_CHIP_DATA,
    IS_CAPTURE_BACK,
    SHOW_REVIEW_SCREEN,
    CREDENTIALS;

    public final String key = ScreenArgumentKey.class.getName() + "." + name();
}
