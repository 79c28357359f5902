package asia.liquidinc.ekyc.repackage;

/**
 * The background thread of an image- or chip-processing slot (see ProcessingThreads); it runs
 * tasks as HandlerThreadExecutor2 does.
 */
public class ImageThread extends HandlerThreadExecutor2 {

    public ImageThread(String threadName) {
        super(threadName);
    }
}
