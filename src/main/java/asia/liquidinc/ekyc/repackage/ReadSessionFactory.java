package asia.liquidinc.ekyc.repackage;

/**
 * The kind of a session log entry (SessionConfig's first part) by its code
 * (ChipIdentificationActivity passes 3). Open point: the kinds are not known from the app, so they
 * are configured (kinds, by code) by whoever wires the logs; an unset code gives null.
 */
public final class ReadSessionFactory {
    public static String[] kinds = new String[0];

    private ReadSessionFactory() {
    }

    public static String create(int code) {
        return code >= 0 && code < kinds.length ? kinds[code] : null;
    }
}
