package asia.liquidinc.ekyc.repackage;

/**
 * The upload step of the document capture.
 */
public final class UploadUseCase {
    public final CaptureArgs args;
    public final StateStore store;
    public final HttpClientFactory clientFactory;
    public final ViewHolder session;
    public final SchedulerImpl executor;
    public final CaptureCallback scheduler;
    public final UploadFactory uploadFactory;
    public final ProcessingMarker logger;

    public UploadUseCase(CaptureArgs args, StateStore store, HttpClientFactory clientFactory, ViewHolder session, SchedulerImpl executor, CaptureCallback scheduler, UploadFactory uploadFactory, ProcessingMarker logger) {
        this.args = args;
        this.store = store;
        this.clientFactory = clientFactory;
        this.session = session;
        this.executor = executor;
        this.scheduler = scheduler;
        this.uploadFactory = uploadFactory;
        this.logger = logger;
    }
}
