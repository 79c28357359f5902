/*
 * Holds six collaborators, fixed at construction and exposed as public final fields; the class
 * defines no behavior of its own.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Analyzes the manual capture's frames.
 */
public final class AnalyzeFrameUseCase {
    public final SchedulerImpl networkMain;
    public final SchedulerImpl networkSub2;
    public final HttpClientFactory clientFactory;
    public final ApiClient apiClient;
    public final StateStore store;
    public final ProcessingMarker eventLogger;

    /**
     * Each argument is stored as given and none is checked, so a null is kept and only shows up
     * when the field is used.
     */
    public AnalyzeFrameUseCase(SchedulerImpl networkMain, SchedulerImpl networkSub2, HttpClientFactory clientFactory, ApiClient apiClient, StateStore store, ProcessingMarker eventLogger) {
        this.networkMain = networkMain;
        this.networkSub2 = networkSub2;
        this.clientFactory = clientFactory;
        this.apiClient = apiClient;
        this.store = store;
        this.eventLogger = eventLogger;
    }
}
