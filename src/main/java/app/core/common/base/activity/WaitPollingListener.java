package app.core.common.base.activity;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import app.ui.BaseMainActivity;

/** Clears the screen's twoStepDialog field when the two-step wait dialog it holds goes away. */
public class WaitPollingListener implements ResultCallback {
    public final BaseMainActivity activity;

    public WaitPollingListener(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseDialogFragment dialog) {
        if (activity.twoStepDialog == dialog) {
            activity.twoStepDialog = null;
        }
    }
}
