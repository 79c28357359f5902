package asia.liquidinc.ekyc.repackage;

/**
 * A screen event for the session's log: the id, the name it is sent under, and what came with it.
 */
public final class EventRecord {
    public final String idKey;
    public final String id;
    public final Object payload;

    public EventRecord(String idKey, String id, Object payload) {
        this.idKey = idKey;
        this.id = id;
        this.payload = payload;
    }
}
