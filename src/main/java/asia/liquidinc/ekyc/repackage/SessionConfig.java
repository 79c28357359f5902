package asia.liquidinc.ekyc.repackage;

/**
 * One log entry of a chip session, before ChipDataRecord copies it: its kind, level and id from
 * the constructor, then the event name, its payload and a detail the sender may set. Open point:
 * which of the record's fourth to sixth values event, payload and detail are is not known from
 * the callers (only event and payload are ever set); they are taken in that order.
 */
public final class SessionConfig {
    public final String kind;
    public final int level;
    public final String id;
    public String event;
    public String payload;
    public String detail;

    public SessionConfig(String kind, int level, String id) {
        this.kind = kind;
        this.level = level;
        this.id = id;
    }

    public static String getFirstField(SessionConfig config) {
        return config.kind;
    }

    public static int getSecondField(SessionConfig config) {
        return config.level;
    }

    public static String getThirdField(SessionConfig config) {
        return config.id;
    }

    public static String getFourthField(SessionConfig config) {
        return config.event;
    }

    public static String getFifthField(SessionConfig config) {
        return config.payload;
    }

    public static String getSixthField(SessionConfig config) {
        return config.detail;
    }
}
