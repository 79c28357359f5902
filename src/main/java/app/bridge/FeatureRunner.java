/*
 * Runnable acting on a chip reading fragment: mode 0 shows progress, mode 1 hides it, and any
 * other mode retries after an error, so each run makes exactly one of these calls.
 */
package app.bridge;

import asia.liquidinc.ekyc.repackage.ChipReadingFragment2;

/** Runs one of the {@link ChipReadingFragment2} actions, selected by {@code mode}. */
public final class FeatureRunner implements Runnable {
    public final int mode;
    public final ChipReadingFragment2 target;

    public FeatureRunner(ChipReadingFragment2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: target.showProgress(); return;
            case 1: target.hideProgress(); return;
            default: target.onRetryFromError(); return;
        }
    }

}
