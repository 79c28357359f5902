package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide TimeSource, created on first use without locking (callers run on the main thread).
 */
public abstract class TimeSourceProvider {
    public static TimeSource instance;

    public static TimeSource get() {
        if (instance == null) {
            instance = new TimeSource();
        }
        return instance;
    }
}
