/*
 * Records the outcome of a face-check flow in a ReportState and logs selected error codes.
 * reportError and reportStatus both replace the state's report with a new FlowStatusReport for the
 * given FaceCheckError. reportError also copies a title and description when the throwable is an
 * ErrorDescriptor. For enum ordinals 17 through 30, both methods log the code's name through the
 * ProcessingMarker, together with the throwable or an empty string. markCancelled and
 * markCompleted only set flags on the same state.
 */
package asia.liquidinc.ekyc.repackage;

public final class FlowStatusReporter {
    public ReportState state;
    public final EmptyGuard config;
    public final ProcessingMarker logger;
    public ResultHolderImpl resultHolder;
    public TrackerImpl tracker;

    public FlowStatusReporter(EmptyGuard emptyGuard, ProcessingMarker processingMarker) {
        this.state = new ReportState();
        this.config = emptyGuard;
        this.logger = processingMarker;
    }

    public final void markCancelled() {
        this.state.cancelled = true;
    }

    public final void markCompleted() {
        this.state.completed = true;
    }

    public final void reportError(FlowStatus flowStatus, Throwable throwable) {
        // The status must be a FaceCheckError; any other FlowStatus type throws ClassCastException
        // here.
        FaceCheckError flowStatusCode = (FaceCheckError) flowStatus;
        FlowStatusReport flowStatusReport = new FlowStatusReport(flowStatusCode);
        // A plain throwable leaves the title and description at the report's defaults. An
        // ApiErrorException, for example, supplies its localized texts here.
        if (throwable instanceof ErrorDescriptor) {
            ErrorDescriptor errorDescriptor = (ErrorDescriptor) throwable;
            flowStatusReport.title = errorDescriptor.getTitle();
            flowStatusReport.description = errorDescriptor.getDescription();
        }
        // The report is replaced rather than merged, so only the latest status or error is kept.
        this.state.report = flowStatusReport;
        switch (flowStatusCode.ordinal()) {
            default: {
                break;
            }
            // Only ordinals 17 to 30 are logged. An error with ordinal 5 updates the report with
            // no log entry.
            case 17: 
            case 18: 
            case 19: 
            case 20: 
            case 21: 
            case 22: 
            case 23: 
            case 24: 
            case 25: 
            case 26: 
            case 27: 
            case 28: 
            case 29: 
            case 30: {
                ProcessingMarker processingMarker = this.logger;
                String name = flowStatusCode.name();
                ((LocalProcessingMarker)processingMarker).log(name, throwable);
                break;
            }
        }
    }

    public final void reportStatus(FlowStatus flowStatus) {
        FaceCheckError flowStatusCode = (FaceCheckError) flowStatus;
        this.state.report = new FlowStatusReport(flowStatusCode);
        switch (flowStatusCode.ordinal()) {
            default: {
                return;
            }
            // Cases 17 to 30 fall out of the switch to the logging below; every other ordinal
            // returns before logging.
            case 17: 
            case 18: 
            case 19: 
            case 20: 
            case 21: 
            case 22: 
            case 23: 
            case 24: 
            case 25: 
            case 26: 
            case 27: 
            case 28: 
            case 29: 
            case 30: 
        }
        ProcessingMarker processingMarker = this.logger;
        String name = flowStatusCode.name();
        ((LocalProcessingMarker)processingMarker).log(name, "");
    }
}
