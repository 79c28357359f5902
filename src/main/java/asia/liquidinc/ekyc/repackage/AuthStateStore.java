package asia.liquidinc.ekyc.repackage;

/**
 * Helpers for the SDK's enums held as int values: a value is its constant's ordinal plus one, and
 * 0 stands for no constant (null).
 */
public abstract class AuthStateStore {

    /**
     * The ordinal of a value; 0 (no constant) throws NullPointerException, as reading the
     * ordinal of a null enum would.
     */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }

    /** All values of an enum with the given number of constants: 1 to size. */
    public static int[] values(int size) {
        int[] values = new int[size];
        for (int i = 0; i < size; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** A value that must be there; null throws NullPointerException, as reading it would. */
    public static void check(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static boolean isSame(int value, int other) {
        return value == other;
    }
}
