package asia.liquidinc.ekyc.repackage;

/**
 * The document verification screen's last measured root view size (LayoutHeightUpdater writes
 * the height on every layout).
 */
public final class ViewLayoutInfo {
    public final Size viewSize = new Size();

    /** A width and height that layout passes overwrite. */
    public static final class Size {
        public int width;
        public int height;
    }
}
