/*
 * A Task that holds one Throwable and, when executed, passes it to the owner's handler via
 * onError.
 */
package asia.liquidinc.ekyc.repackage;

public final class ErrorDispatchRunnable implements Task {
    public final ErrorHost owner;
    public final Throwable error;

    public ErrorDispatchRunnable(ErrorHost owner, Throwable error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void execute() {
        owner.handler.onError(error);
    }
}
