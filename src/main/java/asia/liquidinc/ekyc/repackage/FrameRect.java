package asia.liquidinc.ekyc.repackage;

/**
 * Where the capture frame sits on screen: its left and top offset within the layout and its width
 * and height (the layout listeners pass the view's size as the last two).
 */
public final class FrameRect {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public FrameRect(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
