/*
 * Stands in for the data-transport runtime's Uploader as the tree's copy of its batch-loading
 * step reads it (the field is private): the event store a context's batch is loaded from.
 */
package libinternal.transport;

public final class BatchUploader {
    public final TransportEventStore store;

    public BatchUploader(TransportEventStore store) {
        this.store = store;
    }
}
