package asia.liquidinc.ekyc.repackage;

/**
 * The kind of outcome a face flow ended with, as EventReporter reads it from ReportState.type:
 * whether it is reported at all, and its position (EventReporter sends events for 2, 3 and 7).
 * Open point: the kinds themselves are not known from the app, so whoever records the outcome
 * makes one with its name, position and reportability, as ChipStatus carries its code.
 */
public final class FlowEvent {
    private final String name;
    private final int code;
    private final boolean reportable;

    public FlowEvent(String name, int code, boolean reportable) {
        this.name = name;
        this.code = code;
        this.reportable = reportable;
    }

    /** The position EventReporter's switch uses. */
    public int ordinal() {
        return code;
    }

    public String name() {
        return name;
    }

    public boolean isReportable() {
        return reportable;
    }

    @Override
    public String toString() {
        return name;
    }
}
