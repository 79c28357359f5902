package app.task;

import analytics2.BaseAuthActivity;

/**
 * A piece of work queued for later with an int value; mode picks what it does with target.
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
            case 2:
                ((BaseAuthActivity) target).onConsentAnswered(value);
                return;
            default:
                throw new IllegalStateException("DeferredTask mode " + mode);
        }
    }
}
