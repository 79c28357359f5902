/*
 * Stands in for the data-transport runtime's EventStoreConfig (package-private in
 * transport-runtime 3.0.0) as the event store code reads it: how many events one batch loads and
 * how old an event may grow before clean-up deletes it.
 */
package libinternal.transport;

public final class StoreSettings {
    public final int loadBatchSize;
    public final long maxEventAgeMs;

    public StoreSettings(int loadBatchSize, long maxEventAgeMs) {
        this.loadBatchSize = loadBatchSize;
        this.maxEventAgeMs = maxEventAgeMs;
    }
}
