/*
 * Groups what sending the captured images needs: the shared state store, a callback, four
 * schedulers, an HTTP client factory and the store of captured images. The constructor only stores
 * them, and no method here uses them.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Sends the captured images.
 */
public final class SendUseCase {
    public final StateStore store;
    public final CaptureCallback scheduler;
    /**
     * Three schedulers are named for network work and one for image processing; this class only
     * keeps them apart.
     */
    public final SchedulerImpl networkMain;
    public final SchedulerImpl networkSub1;
    public final SchedulerImpl imageProcessing;
    public final SchedulerImpl networkSub2;
    public final HttpClientFactory clientFactory;
    public final CaptureImageStore results;

    public SendUseCase(StateStore store, CaptureCallback scheduler, SchedulerImpl networkMain, SchedulerImpl networkSub1, SchedulerImpl imageProcessing, SchedulerImpl networkSub2, HttpClientFactory clientFactory, CaptureImageStore results) {
        this.store = store;
        this.scheduler = scheduler;
        this.networkMain = networkMain;
        this.networkSub1 = networkSub1;
        this.imageProcessing = imageProcessing;
        this.networkSub2 = networkSub2;
        this.clientFactory = clientFactory;
        this.results = results;
    }
}
