package asia.liquidinc.ekyc.repackage;

/**
 * Starts the document capture: the fragment resets the shared state from the arguments, looks up
 * the detection model, loads the assets and records the start time through what this holds.
 */
public final class CaptureStartUseCase {
    public final CaptureArgs args;
    public final StateStore store;
    public final CardPositionAnalyzer assets;
    public final CaptureImageStore results;
    public final TimestampStore timer;
    public final ProcessingMarker logger;

    public CaptureStartUseCase(CaptureArgs args, StateStore store, CardPositionAnalyzer assets, CaptureImageStore results, TimestampStore timer, ProcessingMarker logger) {
        this.args = args;
        this.store = store;
        this.assets = assets;
        this.results = results;
        this.timer = timer;
        this.logger = logger;
    }
}
