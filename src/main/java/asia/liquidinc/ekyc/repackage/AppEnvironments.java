package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide AppEnvironment, created on first use without locking (callers run on the main
 * thread).
 */
public abstract class AppEnvironments {
    public static AppEnvironment instance;

    public static AppEnvironment get() {
        if (instance == null) {
            instance = new AppEnvironment();
        }
        return instance;
    }
}
