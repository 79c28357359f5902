/*
 * Completes an OK online capture with two writes. The screen arguments go into the shared
 * ArgsHolder, and the app context's state is marked finished. OfflineTask does only the first of
 * these writes.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Reports an OK online capture: the request goes into the shared holder and the session is marked
 * finished.
 */
public final class OnlineTask implements Task {
    public final ScreenArguments arguments;
    public final AppContext appContext;
    public final ArgsHolder argsHolder;
    public final CardSideController cardSideController;
    public final ResponseHolder responseHolder;
    public final ChipVerificationResultBuilder resultBuilder;
    public final ProcessingMarker marker;

    public OnlineTask(ScreenArguments arguments, AppContext appContext, ArgsHolder argsHolder, CardSideController cardSideController, ResponseHolder responseHolder, ChipVerificationResultBuilder resultBuilder, ProcessingMarker marker) {
        this.arguments = arguments;
        this.appContext = appContext;
        this.argsHolder = argsHolder;
        this.cardSideController = cardSideController;
        this.responseHolder = responseHolder;
        this.resultBuilder = resultBuilder;
        this.marker = marker;
    }

    @Override
    public final void execute() {
        // Overwrites any arguments already in the holder, so the last task run decides what its
        // readers see.
        this.argsHolder.arguments = this.arguments;
        // finished is never cleared here. Running the task again leaves it true and stores the
        // same arguments again.
        this.appContext.state.finished = true;
    }
}
