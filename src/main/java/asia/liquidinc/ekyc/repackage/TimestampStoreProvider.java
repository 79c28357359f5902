package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide ExpiryChecker, created on first use, so every screen reads the start times
 * another one stored.
 */
public abstract class TimestampStoreProvider {
    public static ExpiryChecker instance;

    public static TimestampStore get() {
        if (instance == null) {
            instance = new ExpiryChecker(new ExpirySettings(), new SettingsSource());
        }
        return instance;
    }
}
