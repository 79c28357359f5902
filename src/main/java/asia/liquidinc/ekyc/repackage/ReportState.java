package asia.liquidinc.ekyc.repackage;

/**
 * What FlowStatusReporter keeps of one face flow: the latest report and whether the flow was
 * cancelled or completed.
 */
public final class ReportState {
    public FlowStatusReport report;
    public boolean cancelled;
    public boolean completed;
}
