package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide ResponseHolder, created on first use without locking (callers run on the main thread).
 */
public abstract class ResponseHolderProvider {
    public static ResponseHolder instance;

    public static ResponseHolder get() {
        if (instance == null) {
            instance = new ResponseHolder();
        }
        return instance;
    }
}
