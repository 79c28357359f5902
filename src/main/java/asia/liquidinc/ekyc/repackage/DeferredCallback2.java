/*
 * Runnable that posts a ResultTask carrying the pending result through the presenter's
 * screen-state scheduler, which must be a TaskPoster or the cast throws.
 */
package asia.liquidinc.ekyc.repackage;

public final class DeferredCallback2 implements Runnable {
    public final PendingResult callback;
    public final AppController presenter;

    public DeferredCallback2(AppController appController, PendingResult pendingResult) {
        this.presenter = appController;
        this.callback = pendingResult;
    }

    @Override
    public final void run() {
        final ScreenState state = presenter.screenState;
        ((TaskPoster) state.scheduler).post(new ResultTask(state, this.callback));
    }
}
