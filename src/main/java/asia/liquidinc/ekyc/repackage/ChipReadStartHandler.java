/*
 * A StartCallback whose start schedules an AccountSwitchCallback with code 28 wrapping this
 * handler. release finishes and then resets the navigator of the owner's current read state, and
 * does nothing when there is none.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * IC読取開始時のイベントハンドラ。
 */
public final class ChipReadStartHandler implements StartCallback {
    public final CaptureCallback callback;
    public final SessionRepository owner;

    public ChipReadStartHandler(SessionRepository owner, SchedulerImpl callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void start() {
        callback.schedule(new Callbacks.AccountSwitchCallback(28, this));
    }

    public final void release() {
        final ReadState readState = owner.readState;
        if (readState != null) {
            readState.navigator.finishFlow();
            readState.navigator.reset();
        }
    }
}
