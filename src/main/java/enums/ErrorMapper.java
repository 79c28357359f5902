package enums;

/**
 * Switch helper for enums kept as plain ints: a value is the constant's ordinal plus one and 0
 * stands for null.
 */
public final class ErrorMapper {

    private ErrorMapper() {
    }

    /** The ordinal of the constant the value stands for; 0 (null) throws. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }

    /** Same as {@link #ordinal(int)}. */
    public static int ordinalOf(int value) {
        return ordinal(value);
    }

    /** True when the value stands for the given constant (both as ordinal plus one). */
    public static boolean isLoggable(int constant, int value) {
        return constant == value;
    }

    /** A builder that starts with the given text. */
    public static StringBuilder withPrefix(String prefix) {
        return new StringBuilder(prefix);
    }
}
