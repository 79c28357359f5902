package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide StateStore, created on first use by the document capture screen.
 */
public final class StateStoreHolder {
    public static StateStore instance;
}
