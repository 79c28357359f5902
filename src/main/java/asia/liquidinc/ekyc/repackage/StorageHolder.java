package asia.liquidinc.ekyc.repackage;

/**
 * The log storage the sensor and tap senders share; null until the first one is built.
 */
public abstract class StorageHolder {
    public static LogStorage instance;
}
