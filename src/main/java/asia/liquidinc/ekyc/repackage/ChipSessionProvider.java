package asia.liquidinc.ekyc.repackage;

/**
 * The SDK screens' client-log sender for the session's applicant, created on first use and
 * shared by every screen.
 */
public final class ChipSessionProvider {
    public static LocalProcessingMarker instance;

    public static synchronized ProcessingMarker get() {
        if (instance == null) {
            instance = new LocalProcessingMarker(AuthFragment.getInstance());
        }
        return instance;
    }

    /** Called as a screen starts, so its logs have a sender. */
    public static void start() {
        get();
    }
}
