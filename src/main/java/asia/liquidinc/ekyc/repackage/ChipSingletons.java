package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide slot for the read-position finder's session holder; ChipReadPositionFragment fills
 * it on its first attach (main thread).
 */
public final class ChipSingletons {
    public static ChipSessionHolder instance;

    private ChipSingletons() {
    }
}
