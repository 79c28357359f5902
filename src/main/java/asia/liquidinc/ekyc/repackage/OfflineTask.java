/*
 * When run, this task stores its screen arguments in the shared ArgsHolder, so anything holding
 * that holder can read this capture's request.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Reports an OK offline capture: its request goes into the shared holder.
 */
public final class OfflineTask implements Task {
    public final ScreenArguments arguments;
    public final ArgsHolder argsHolder;
    public final CardSideController cardSideController;
    public final ChipVerificationResultBuilder resultBuilder;
    public final ProcessingMarker marker;

    public OfflineTask(ScreenArguments arguments, ArgsHolder argsHolder, CardSideController cardSideController, ChipVerificationResultBuilder resultBuilder, ProcessingMarker marker) {
        this.arguments = arguments;
        this.argsHolder = argsHolder;
        this.cardSideController = cardSideController;
        this.resultBuilder = resultBuilder;
        this.marker = marker;
    }

    @Override
    public final void execute() {
        // This overwrites whatever arguments the holder had, so the last task run decides what
        // readers of argsHolder see.
        this.argsHolder.arguments = this.arguments;
    }
}
