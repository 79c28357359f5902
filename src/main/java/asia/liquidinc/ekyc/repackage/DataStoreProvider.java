package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide DataStore, created on first use without locking (callers run on the main thread).
 */
public abstract class DataStoreProvider {
    public static DataStore instance;

    public static DataStore get() {
        if (instance == null) {
            instance = new DataStore();
        }
        return instance;
    }
}
