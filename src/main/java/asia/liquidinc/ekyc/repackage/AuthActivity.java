package asia.liquidinc.ekyc.repackage;

/** A ChipDataRecord as ListConverter passes it on, its level turned into text. */
public final class AuthActivity {
    public final String kind;
    public final String level;
    public final String id;
    public final String event;
    public final String payload;
    public final String detail;

    public AuthActivity(String kind, String level, String id, String event, String payload, String detail) {
        this.kind = kind;
        this.level = level;
        this.id = id;
        this.event = event;
        this.payload = payload;
        this.detail = detail;
    }
}
