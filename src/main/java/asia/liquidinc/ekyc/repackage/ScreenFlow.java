package asia.liquidinc.ekyc.repackage;

/**
 * Screen step of the face flow: keeps the state the screen shows (setState).
 */
public final class ScreenFlow {
    public final FaceSessionConfig config;
    public final FlowStatusReporter reporter;
    public final ProcessingMarker marker;
    public int state;

    public ScreenFlow(FaceSessionConfig config, FlowStatusReporter reporter, ProcessingMarker marker) {
        this.config = config;
        this.reporter = reporter;
        this.marker = marker;
    }

    public final void setState(int state) {
        this.state = state;
    }
}
