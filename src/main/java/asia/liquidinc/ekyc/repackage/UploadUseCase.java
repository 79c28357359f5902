package asia.liquidinc.ekyc.repackage;

/**
 * The upload step of the document capture: the automatic screen builds it with its HTTP client,
 * session and upload services, the manual screen with its config, product data and API client;
 * the other screen's fields stay null.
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
    public final ConfigRepository configRepository;
    public final ProductMetadata productMetadata;
    public final ApiClient apiClient;

    public UploadUseCase(CaptureArgs args, StateStore store, HttpClientFactory clientFactory, ViewHolder session, SchedulerImpl executor, CaptureCallback scheduler, UploadFactory uploadFactory, ProcessingMarker logger) {
        this.args = args;
        this.store = store;
        this.clientFactory = clientFactory;
        this.session = session;
        this.executor = executor;
        this.scheduler = scheduler;
        this.uploadFactory = uploadFactory;
        this.logger = logger;
        this.configRepository = null;
        this.productMetadata = null;
        this.apiClient = null;
    }

    public UploadUseCase(CaptureArgs args, ConfigRepository configRepository, ProductMetadata productMetadata, ApiClient apiClient, ProcessingMarker logger) {
        this.args = args;
        this.configRepository = configRepository;
        this.productMetadata = productMetadata;
        this.apiClient = apiClient;
        this.logger = logger;
        this.store = null;
        this.clientFactory = null;
        this.session = null;
        this.executor = null;
        this.scheduler = null;
        this.uploadFactory = null;
    }
}
