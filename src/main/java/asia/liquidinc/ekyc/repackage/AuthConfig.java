package asia.liquidinc.ekyc.repackage;

/**
 * The text of a log entry's level for ListConverter. Open point: the level names are not known
 * from the app, so the level is given as its number.
 */
public final class AuthConfig {
    private AuthConfig() {
    }

    public static String from(int level) {
        return Integer.toString(level);
    }
}
