package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide SessionState, created on first use; the face screen hands the same one to its
 * photo processor and its face flow.
 */
public abstract class KeyStoreProvider {
    public static SessionState instance;

    public static synchronized SessionState get() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }

    /** Drops the face session's state when its screen ends, so the next session starts fresh. */
    public static synchronized void clear() {
        instance = null;
    }
}
