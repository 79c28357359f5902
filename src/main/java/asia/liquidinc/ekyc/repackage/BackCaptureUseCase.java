/*
 * Holds the five collaborators the document's back capture works with: the state store, a clock,
 * the image cache, the upload factory and a processing marker. Each is set once in the
 * constructor.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Captures the document's back.
 */
public final class BackCaptureUseCase {
    public final StateStore store;
    public final Clock clock;
    public final ImageCache imageCache;
    public final UploadFactory uploadFactory;
    /**
     * Typed as ProcessingMarker, which AuthFlowCallback also holds as its marker.
     */
    public final ProcessingMarker logger;

    public BackCaptureUseCase(StateStore store, Clock clock, ImageCache imageCache, UploadFactory uploadFactory, ProcessingMarker logger) {
        this.store = store;
        this.clock = clock;
        this.imageCache = imageCache;
        this.uploadFactory = uploadFactory;
        this.logger = logger;
    }
}
