/*
 * Records a send's outcome on the shared state: sendStatus becomes 3 after success and 4 after any
 * error, whatever the throwable.
 */
package asia.liquidinc.ekyc.repackage;

public final class StateCallback implements CompletionCallback {
    public final OnlineCapturePhase owner;

    public StateCallback(OnlineCapturePhase sendTask) {
        this.owner = sendTask;
    }

    @Override
    public final void onSuccess() {
        this.owner.appContext.state.sendStatus = 3;
    }

    @Override
    public final void onError(Throwable th) {
        this.owner.appContext.state.sendStatus = 4;
    }
}
