/*
 * Runnable on a manual document fragment: mode 0 hides progress, mode 1 shows it, and any other
 * mode starts the camera; the progress order is the reverse of FeatureRunner's.
 */
package app.bridge;

import asia.liquidinc.ekyc.repackage.ManualDocumentFragment;

/** Runs one of the {@link ManualDocumentFragment} actions, selected by {@code mode}. */
public final class TaskRunner implements Runnable {
    public final int mode;
    public final ManualDocumentFragment task;

    public TaskRunner(ManualDocumentFragment task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: task.hideProgress(); return;
            case 1: task.showProgress(); return;
            default: task.startCamera(); return;
        }
    }

}
