package asia.liquidinc.ekyc.repackage;

public abstract class ArrayUtils {
    public static boolean contains(int[] array, int i) {
        // A null array contains nothing.
        if (array == null) {
            return false;
        }
        for (int j : array) {
            if (j == i) {
                return true;
            }
        }
        return false;
    }
}
