/*
 * Holds the collaborators of the front-side capture in final fields set once by the constructor.
 * It has no methods, so the capture steps themselves run in whatever code reads these fields.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Captures the document's front.
 */
public final class FrontCaptureUseCase {
    public final StateStore store;
    public final Clock clock;
    public final ImageCache imageCache;
    public final UploadFactory uploadFactory;
    public final CaptureCallback scheduler;
    public final ServiceRegistry settings;
    public final ProcessingMarker logger;

    /**
     * Stores each argument exactly as given, with no null checks here.
     */
    public FrontCaptureUseCase(StateStore store, Clock clock, ImageCache imageCache, UploadFactory uploadFactory, CaptureCallback scheduler, ServiceRegistry settings, ProcessingMarker logger) {
        this.store = store;
        this.clock = clock;
        this.imageCache = imageCache;
        this.uploadFactory = uploadFactory;
        this.scheduler = scheduler;
        this.settings = settings;
        this.logger = logger;
    }
}
