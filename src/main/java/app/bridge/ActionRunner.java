/*
 * Runnable that starts the given AppController when mode is 0 and stops it for any other mode, so
 * the mode fixed at construction decides which of the two calls every run makes.
 */
package app.bridge;

import asia.liquidinc.ekyc.repackage.AppController;

/** Starts or stops the {@link AppController}, selected by {@code mode}. */
public final class ActionRunner implements Runnable {
    public final int mode;
    public final AppController actionTarget;

    public ActionRunner(AppController actionTarget, int mode) {
        this.mode = mode;
        this.actionTarget = actionTarget;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: actionTarget.start(); return;
            default: actionTarget.stop(); return;
        }
    }

}
