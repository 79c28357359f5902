/*
 * Holds the ten collaborators a document verification runs with, all final and set once by the
 * constructor; the class has no behaviour of its own.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Has the captured document verified.
 */
public final class VerifyUseCase {
    /**
     * The four SchedulerImpl fields share one type, so the constructor's first four arguments must
     * come in this order; swapped arguments still compile.
     */
    public final SchedulerImpl networkMain;
    public final SchedulerImpl networkSub1;
    public final SchedulerImpl imageProcessing;
    public final SchedulerImpl networkSub2;
    public final HttpClientFactory clientFactory;
    public final DispatcherFactory dispatcherFactory;
    public final StateStore store;
    public final CaptureImageStore results;
    public final CaptureCallback scheduler;
    public final ProcessingMarker logger;

    /**
     * Each argument is stored as given, with no null check.
     */
    public VerifyUseCase(SchedulerImpl networkMain, SchedulerImpl networkSub1, SchedulerImpl imageProcessing, SchedulerImpl networkSub2, HttpClientFactory clientFactory, DispatcherFactory dispatcherFactory, StateStore store, CaptureImageStore results, CaptureCallback scheduler, ProcessingMarker logger) {
        this.networkMain = networkMain;
        this.networkSub1 = networkSub1;
        this.imageProcessing = imageProcessing;
        this.networkSub2 = networkSub2;
        this.clientFactory = clientFactory;
        this.dispatcherFactory = dispatcherFactory;
        this.store = store;
        this.results = results;
        this.scheduler = scheduler;
        this.logger = logger;
    }
}
