/*
 * Runs in a Timer thread and passes its work to a Handler instead of acting there. Kind 0 posts a
 * TaskRunner of kind 7 to a PasscodeAuthenticationActivity's handler. Any other kind posts kind 12
 * to the owning PasscodeDialogFragment2's handler.
 */
package app.ui;

import java.util.TimerTask;

import account.ui.PasscodeDialogFragment2;
import account.ui.PasscodeKeyListener;
import app.dispatch.TaskRunner;
import jp.co.ixvano.mydocomo.activity.PasscodeAuthenticationActivity;

public final class DelayedTask extends TimerTask {
    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        int kind = this.kind;
        Object target = this.target;
        if (kind == 0) {
            ((PasscodeAuthenticationActivity) target).handler.post(new TaskRunner(7, this));
        } else {
            // The fragment's pendingTask is cleared right after posting, and the posted runner
            // still runs later.
            PasscodeKeyListener listener = (PasscodeKeyListener) target;
            PasscodeDialogFragment2 fragment = (PasscodeDialogFragment2) listener.owner;
            fragment.handler.post(new TaskRunner(12, this));
            ((PasscodeDialogFragment2) listener.owner).pendingTask = null;
        }
    }
}
