package asia.liquidinc.ekyc.repackage;

/**
 * Marks an event the read-position finder sends to the log.
 */
public interface Describable {
}
