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

    public static String appendAndBuild(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
