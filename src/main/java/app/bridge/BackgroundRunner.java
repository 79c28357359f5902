/*
 * Runnable that calls into a TermsOfUseFragment when run: kind 0 calls runPrimaryTask, and any
 * other kind calls runSecondaryTask.
 */
package app.bridge;

import asia.liquidinc.ekyc.repackage.TermsOfUseFragment;

/** lambda that forwards to a {@link TermsOfUseFragment} method */
public final class BackgroundRunner implements Runnable {
    public final int kind;
    public final TermsOfUseFragment target;

    public BackgroundRunner(TermsOfUseFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only 0 is matched explicitly, so 1, -1 or any other value all take the default branch.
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
