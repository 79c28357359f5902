/*
 * Stands in for the data-transport runtime's SQLiteEventStore.Metadata (private): one
 * event_metadata row, a name and its value, attached to an event when a batch is loaded.
 */
package libinternal.transport;

public final class EventMetadata {
    public final String name;
    public final String value;

    public EventMetadata(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
