package text;

/**
 * String concatenation helpers.
 */
public final class StringHasher {
    private StringHasher() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}
