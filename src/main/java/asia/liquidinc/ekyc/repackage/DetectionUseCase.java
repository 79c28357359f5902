/*
 * Bundles, in final fields set once by the constructor, the device info, the app context, the
 * capture callback, the clock, the shared state store and the frame store the card detection works
 * with.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Runs the card detection on the camera frames.
 */
public final class DetectionUseCase {
    public final DeviceInfo deviceInfo;
    public final AppContext scope;
    public final CaptureCallback scheduler;
    public final Clock clock;
    public final StateStore store;
    public final FrameStore frameStore;

    public DetectionUseCase(DeviceInfo deviceInfo, AppContext scope, CaptureCallback scheduler, Clock clock, StateStore store, FrameStore frameStore) {
        this.deviceInfo = deviceInfo;
        this.scope = scope;
        this.scheduler = scheduler;
        this.clock = clock;
        this.store = store;
        this.frameStore = frameStore;
    }
}
