/*
 * Records terms-review outcomes as a DocumentState2 in the response of a ReviewState and logs
 * selected error types. reportError copies the title and description into primary and secondary
 * when the throwable is an ErrorDescriptor. reportStatus records the type alone. In both methods,
 * TermsErrorType ordinals 3 through 11 fall through to a log entry named after the type; other
 * ordinals return after updating the state.
 */
package asia.liquidinc.ekyc.repackage;

public final class ReviewStatusReporter {
    public final ReviewState state;
    public final ProcessingMarker logger;

    public ReviewStatusReporter(ProcessingMarker processingMarker) {
        this.state = new ReviewState();
        this.logger = processingMarker;
    }

    public final void reportError(FlowStatus flowStatus, Throwable throwable) {
        // The status must be a TermsErrorType; any other FlowStatus type throws
        // ClassCastException.
        TermsErrorType termsErrorType = (TermsErrorType) flowStatus;
        DocumentState2 documentState2 = new DocumentState2(termsErrorType);
        if (throwable instanceof ErrorDescriptor) {
            ErrorDescriptor errorDescriptor = (ErrorDescriptor) throwable;
            documentState2.primary = errorDescriptor.getTitle();
            documentState2.secondary = errorDescriptor.getDescription();
        }
        // Each call overwrites the previous error in the response.
        this.state.response.error = documentState2;
        switch (termsErrorType.ordinal()) {
            default: {
                return;
            }
            // For example, ordinal 2 returns here without logging, while ordinal 7 falls through
            // to the log call with the throwable.
            case 3: 
            case 4: 
            case 5: 
            case 6: 
            case 7: 
            case 8: 
            case 9: 
            case 10: 
            case 11: 
        }
        ProcessingMarker processingMarker = this.logger;
        String name = termsErrorType.name();
        ((LocalProcessingMarker)processingMarker).log(name, throwable);
    }

    public final void reportStatus(FlowStatus flowStatus) {
        TermsErrorType termsErrorType = (TermsErrorType) flowStatus;
        this.state.response.error = new DocumentState2(termsErrorType);
        switch (termsErrorType.ordinal()) {
            default: {
                return;
            }
            case 3: 
            case 4: 
            case 5: 
            case 6: 
            case 7: 
            case 8: 
            case 9: 
            case 10: 
            case 11: 
        }
        // Status-only entries are logged with an empty string in place of a throwable.
        ProcessingMarker processingMarker = this.logger;
        String name = termsErrorType.name();
        ((LocalProcessingMarker)processingMarker).log(name, "");
    }
}
