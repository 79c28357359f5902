package app.client.main.core.text;

/** Display text of stored values, as the widgets show them. */
public final class StringUtils {
    /** The widgets' empty placeholder (R.string.empty_value's text), which the callers compare against. */
    private static final String EMPTY = "-";

    private StringUtils() {
    }

    /**
     * The value as shown in at most maxLength characters (held points: seven digits at most, per the
     * caller's comment): null or blank gives the empty placeholder, a longer value its first
     * maxLength characters. Open point: how a longer value was shortened is not in the tree.
     */
    public static String format(String value, int maxLength) {
        if (value == null || value.trim().isEmpty()) {
            return EMPTY;
        }
        String text = value.trim();
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }
}
