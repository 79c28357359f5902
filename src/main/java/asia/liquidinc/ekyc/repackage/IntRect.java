package asia.liquidinc.ekyc.repackage;

/**
 * A rectangle in whole pixels: its left and top corner and its width and height.
 */
public final class IntRect {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public IntRect(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
