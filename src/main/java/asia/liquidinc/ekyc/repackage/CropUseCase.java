/*
 * Bundles the upload and capture settings, the shared StateStore and an EmptyGuard that the crop
 * draws on, each fixed by the constructor.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Crops the manual capture's photo to the document frame.
 */
public final class CropUseCase {
    public final UploadSettings uploadSettings;
    public final CaptureSettings captureSettings;
    public final StateStore store;
    public final EmptyGuard logger;

    /**
     * Takes its dependencies from the caller without checking any for null.
     */
    public CropUseCase(UploadSettings uploadSettings, CaptureSettings captureSettings, StateStore store, EmptyGuard logger) {
        this.uploadSettings = uploadSettings;
        this.captureSettings = captureSettings;
        this.store = store;
        this.logger = logger;
    }
}
