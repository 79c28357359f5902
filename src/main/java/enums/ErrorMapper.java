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
}
