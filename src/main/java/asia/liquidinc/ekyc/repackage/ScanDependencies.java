/*
 * Bundles the session store, camera source, frame processor and processing marker. The result
 * store is derived from that marker through ResultStores.create at construction, so it is always
 * tied to the same callback.
 */
package asia.liquidinc.ekyc.repackage;

public final class ScanDependencies {
    public final SessionStore sessionStore;
    public final CameraSource cameraSource;
    public final FrameProcessor frameProcessor;

    public final ProcessingMarker callback;

    public final ResultStore resultStore;

    public ScanDependencies(SessionStore sessionStore, CameraSourceImpl cameraSource, FrameProcessor frameProcessor,
                            ProcessingMarker callback) {
        this.sessionStore = sessionStore;
        this.cameraSource = cameraSource;
        this.frameProcessor = frameProcessor;
        this.callback = callback;

        this.resultStore = ResultStores.create(callback);
    }
}
