package asia.liquidinc.ekyc.repackage;

/**
 * How the tap log writes the screen width.
 */
public abstract class TapFields {
    public static int encode(int width) {
        return width;
    }
}
