/*
 * Linear search for an int in an array; a null or empty array yields false.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class ArrayUtils {
    public static boolean contains(int[] array, int value) {
        if (array == null) {
            return false;
        }
        for (int j : array) {
            if (j == value) {
                return true;
            }
        }
        return false;
    }
}
