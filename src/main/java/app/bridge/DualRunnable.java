/*
 * Runnable bound to a TermsOfUseFragment. Kind 0 runs its primary task, and every other kind runs
 * its secondary task.
 */
package app.bridge;

import asia.liquidinc.ekyc.repackage.TermsOfUseFragment;

/** lambda that forwards to a {@link TaskHost} method */
public final class DualRunnable implements Runnable {
    public final int kind;
    public final TermsOfUseFragment target;

    public DualRunnable(TermsOfUseFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Example: kinds 1 and 7 behave the same here, because only 0 has its own case.
        switch (kind) {
            case 0:
                target.runPrimaryTask();
                break;
            default:
                target.runSecondaryTask();
                break;
        }
    }
}
