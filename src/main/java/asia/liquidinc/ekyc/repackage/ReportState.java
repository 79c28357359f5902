package asia.liquidinc.ekyc.repackage;

/**
 * What FlowStatusReporter keeps of one face flow: the latest report, whether the flow was
 * cancelled or completed, the step it has reached and the face screen's flags (multi-window
 * refused, camera permission denied for good, capture restart asked by the review screen).
 */
public final class ReportState {
    public FlowStatusReport report;
    public FlowEvent type;
    public boolean cancelled;
    public boolean completed;
    public FlowState phase = FlowState.START;
    /** The screen the flow shows (CaptureStateProvider); it starts at the first one, as phase does. */
    public ScreenState screen = new ScreenState(0);
    public boolean multiWindow;
    public boolean permissionDenied;
    public boolean restartRequested;
    /** The server's answer once the verification has started (RetryLimitCallback, code 2). */
    public TaskTarget result;
}
