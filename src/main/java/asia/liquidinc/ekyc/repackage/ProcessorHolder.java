package asia.liquidinc.ekyc.repackage;

/**
 * Static slot shared by all callers; it starts as null.
 */
public class ProcessorHolder {
    public static ProcessorImpl processor;

    /**
     * The face flow's holder (StaticHolder2.instance): the bitmap processor its steps share.
     */
    public final BitmapProcessor bitmapProcessor;
    /** The photos of the current face capture; a restart starts a new bundle. */
    public ImageBundle bundle;

    public ProcessorHolder(BitmapProcessor bitmapProcessor) {
        this.bitmapProcessor = bitmapProcessor;
    }
}
