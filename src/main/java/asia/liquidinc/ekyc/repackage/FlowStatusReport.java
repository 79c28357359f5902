package asia.liquidinc.ekyc.repackage;

/**
 * The latest status a face flow reported, with the title and description of the error that came
 * with it; both stay null unless the error was an ErrorDescriptor.
 */
public final class FlowStatusReport {
    public final FlowStatus status;
    public String title;
    public String description;

    public FlowStatusReport(FlowStatus status) {
        this.status = status;
    }
}
