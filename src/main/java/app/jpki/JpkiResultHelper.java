package app.jpki;

/**
 * Builds the index-suffixed parameter keys of analytics hits.
 */
public final class JpkiResultHelper {
    private JpkiResultHelper() {
    }

    /** prefix followed by the 1-based index, e.g. (2, "&pr") gives "&pr2". */
    public static String withIndex(int index, String prefix) {
        return prefix + index;
    }
}
