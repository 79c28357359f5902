/*
 * Holds what the document detection needs: the shared StateStore, product metadata, four
 * schedulers, an HTTP client factory and the capture image store, each fixed by the constructor.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Runs the document detection on the manual capture's photo.
 */
public final class DetectDocumentUseCase {
    public final StateStore store;
    public final ProductMetadata productMetadata;
    public final SchedulerImpl networkMain;
    public final SchedulerImpl networkSub1;
    public final SchedulerImpl imageProcessing;
    public final SchedulerImpl networkSub2;
    public final HttpClientFactory clientFactory;
    public final CaptureImageStore imageStore;

    /**
     * The four scheduler arguments share one type, so passing them out of order still compiles;
     * keep the order networkMain, networkSub1, imageProcessing, networkSub2.
     */
    public DetectDocumentUseCase(StateStore store, ProductMetadata productMetadata, SchedulerImpl networkMain, SchedulerImpl networkSub1, SchedulerImpl imageProcessing, SchedulerImpl networkSub2, HttpClientFactory clientFactory, CaptureImageStore imageStore) {
        this.store = store;
        this.productMetadata = productMetadata;
        this.networkMain = networkMain;
        this.networkSub1 = networkSub1;
        this.imageProcessing = imageProcessing;
        this.networkSub2 = networkSub2;
        this.clientFactory = clientFactory;
        this.imageStore = imageStore;
    }
}
