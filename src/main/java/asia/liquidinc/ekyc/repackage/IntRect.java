package asia.liquidinc.ekyc.repackage;

import android.graphics.RectF;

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

    /**
     * The same rectangle as edges in float coordinates, for drawing.
     */
    public final RectF toRectF() {
        return new RectF(this.left, this.top, this.left + this.width, this.top + this.height);
    }
}
