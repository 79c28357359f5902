package asia.liquidinc.ekyc.repackage;

/**
 * A width x height grid stored row by row in one array: the value at column x of row y is at
 * index width * y + x.
 */
public abstract class ArrayMatrix {
    public final int width;
    public final int height;
    public final Object[] data;

    public ArrayMatrix(int width, int height, Object[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
