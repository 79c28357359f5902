/*
 * Gathers seven collaborators, among them a clock, the state store and the frame store, into final
 * fields that its one constructor sets and nothing reassigns; it defines no methods.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Saves the captured images.
 */
public final class ImageSaveUseCase {
    public final Clock clock;
    public final CardPositionAnalyzer assets;
    public final StateStore store;
    public final FrameStore frameStore;
    public final CaptureCallback scheduler;
    public final ServiceRegistry settings;
    public final ProcessingMarker logger;

    /**
     * Each argument is stored as given, without a null check.
     */
    public ImageSaveUseCase(Clock clock, CardPositionAnalyzer assets, StateStore store, FrameStore frameStore, CaptureCallback scheduler, ServiceRegistry settings, ProcessingMarker logger) {
        this.clock = clock;
        this.assets = assets;
        this.store = store;
        this.frameStore = frameStore;
        this.scheduler = scheduler;
        this.settings = settings;
        this.logger = logger;
    }
}
