/*
 * Gathers what the tilted capture step works with: the shared state store, a clock, the image
 * cache, the upload factory and a processing marker for logging. The class only holds these.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Captures the document tilted, for its thickness.
 */
public final class ThicknessCaptureUseCase {
    public final StateStore store;
    public final Clock clock;
    public final ImageCache imageCache;
    public final UploadFactory uploadFactory;
    public final ProcessingMarker logger;

    public ThicknessCaptureUseCase(StateStore store, Clock clock, ImageCache imageCache, UploadFactory uploadFactory, ProcessingMarker logger) {
        this.store = store;
        this.clock = clock;
        this.imageCache = imageCache;
        this.uploadFactory = uploadFactory;
        this.logger = logger;
    }
}
