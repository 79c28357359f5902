/*
 * Keeps the face session's settings, API client, status reporter and processing marker as final
 * fields set once by the constructor; it does nothing with them itself.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Helper step of the face flow.
 */
public final class FaceFlowHelper {
    public final FaceSessionConfig config;
    public final ApiClient client;
    public final FlowStatusReporter reporter;
    public final ProcessingMarker marker;

    public FaceFlowHelper(FaceSessionConfig config, ApiClient client, FlowStatusReporter reporter, ProcessingMarker marker) {
        this.config = config;
        this.client = client;
        this.reporter = reporter;
        this.marker = marker;
    }
}
