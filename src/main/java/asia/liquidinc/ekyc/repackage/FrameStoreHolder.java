package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide FrameStore, created on first use by the automatic document capture.
 */
public final class FrameStoreHolder {
    public static FrameStore instance;
}
