package asia.liquidinc.ekyc.repackage;

/**
 * The one process-wide BitmapHolder the review screens share, so a photo survives the
 * recreation of the screen that shows it.
 */
public abstract class BitmapHolderStore {
    public static BitmapHolder holder;

    /**
     * Created on first use; later calls return the same holder.
     */
    public static synchronized BitmapHolder shared() {
        if (holder == null) {
            holder = new BitmapHolder();
        }
        return holder;
    }
}
