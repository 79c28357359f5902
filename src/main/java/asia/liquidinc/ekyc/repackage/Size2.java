/*
 * Immutable int width and height, stored without any range check.
 */
package asia.liquidinc.ekyc.repackage;

public final class Size2 {
    public final int width;
    public final int height;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

}
