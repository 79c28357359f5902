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

    // hashCode steps of a string field: (hash + hash of value) * multiplier

    public static int mixHash(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static int combine(String value, int hash, int multiplier) {
        return mixHash(value, hash, multiplier);
    }

    public static int d(String value, int hash, int multiplier) {
        return mixHash(value, hash, multiplier);
    }
}
