/*
 * Holds, in final fields set once by the constructor, the four schedulers, the HTTP client
 * factory, the shared state store, the capture image store, the product metadata and the event
 * logger that the tilt check works with; the class declares no methods of its own.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Runs the tilt (thickness) detection on the manual capture's photo.
 */
public final class DetectTiltUseCase {
    /**
     * All four schedulers share one type and are assigned by position, so swapping two arguments
     * still compiles but puts each scheduler under the wrong field.
     */
    public final SchedulerImpl networkMain;
    public final SchedulerImpl networkSub1;
    public final SchedulerImpl imageProcessing;
    public final SchedulerImpl networkSub2;
    public final HttpClientFactory clientFactory;
    public final StateStore store;
    public final CaptureImageStore imageStore;
    public final ProductMetadata productMetadata;
    public final ProcessingMarker eventLogger;

    public DetectTiltUseCase(SchedulerImpl networkMain, SchedulerImpl networkSub1, SchedulerImpl imageProcessing, SchedulerImpl networkSub2, HttpClientFactory clientFactory, StateStore store, CaptureImageStore imageStore, ProductMetadata productMetadata, ProcessingMarker eventLogger) {
        this.networkMain = networkMain;
        this.networkSub1 = networkSub1;
        this.imageProcessing = imageProcessing;
        this.networkSub2 = networkSub2;
        this.clientFactory = clientFactory;
        this.store = store;
        this.imageStore = imageStore;
        this.productMetadata = productMetadata;
        this.eventLogger = eventLogger;
    }
}
