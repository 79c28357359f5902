package asia.liquidinc.ekyc.repackage;

/**
 * Analyzes the manual capture's frames.
 */
public final class AnalyzeFrameUseCase {
    public final SchedulerImpl networkMain;
    public final SchedulerImpl networkSub2;
    public final ImageFileStore imageFileStore;
    public final ApiClient apiClient;
    public final StateStore store;
    public final ProcessingMarker eventLogger;

    public AnalyzeFrameUseCase(SchedulerImpl networkMain, SchedulerImpl networkSub2, ImageFileStore imageFileStore, ApiClient apiClient, StateStore store, ProcessingMarker eventLogger) {
        this.networkMain = networkMain;
        this.networkSub2 = networkSub2;
        this.imageFileStore = imageFileStore;
        this.apiClient = apiClient;
        this.store = store;
        this.eventLogger = eventLogger;
    }
}
