package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide eKYC session, created on first use without locking (callers run on the main
 * thread).
 */
public abstract class AppContextProvider {
    public static AppContext instance;

    public static AppContext get() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }
}
