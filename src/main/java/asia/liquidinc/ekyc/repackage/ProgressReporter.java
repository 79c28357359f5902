package asia.liquidinc.ekyc.repackage;

/**
 * Reports a capture that did not end OK: the session is marked finished without a result.
 */
public final class ProgressReporter {
    public final ScreenArguments arguments;
    public final ProcessingMarker marker;
    public final AppContext appContext;
    public final ChipVerificationResultBuilder resultBuilder;

    public ProgressReporter(ScreenArguments arguments, ProcessingMarker marker, AppContext appContext, ChipVerificationResultBuilder resultBuilder) {
        this.arguments = arguments;
        this.marker = marker;
        this.appContext = appContext;
        this.resultBuilder = resultBuilder;
    }

    public final void report() {
        CallbackArgs args = this.appContext.state;
        args.finished = true;
        args.result = null;
    }
}
