package app.task;

import analytics2.BaseAuthActivity;
import app.notice.RouteDragCallback;

/**
 * A piece of work queued for later with an int value; mode picks what it does with target.
 * Mode 1: the account list scrolled while a row is dragged (RouteDragCallback).
 * Mode 2: the sign-in consent dialog's answer (value 1 when "remember" was checked) handed to
 * the BaseAuthActivity on its executor.
 */
public final class DeferredTask implements Runnable {
    public final int value;
    public final int mode;
    public final Object target;

    public DeferredTask(int value, int mode, Object target) {
        this.value = value;
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                // The account list scrolls by value pixels while a row is dragged past its edge.
                ((RouteDragCallback) target).listener.recyclerView.scrollBy(0, value);
                return;
            case 2:
                ((BaseAuthActivity) target).onConsentAnswered(value);
                return;
            default:
                throw new IllegalStateException("DeferredTask mode " + mode);
        }
    }
}
