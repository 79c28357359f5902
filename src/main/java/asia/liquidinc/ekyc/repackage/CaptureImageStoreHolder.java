package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide CaptureImageStore, created on first use by the document capture screens.
 */
public final class CaptureImageStoreHolder {
    public static CaptureImageStore instance;
}
