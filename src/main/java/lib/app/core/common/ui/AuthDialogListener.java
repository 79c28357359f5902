package lib.app.core.common.ui;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import jp.co.ixvano.mydocomo.activity.PasscodeLockAuthenticationActivity;

/** The authentication progress dialog has finished: the screen forgets it if it is still the current one. */
public final class AuthDialogListener implements ResultCallback {
    public final PasscodeLockAuthenticationActivity activity;

    public AuthDialogListener(PasscodeLockAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseDialogFragment fragment) {
        if (activity.currentDialog == fragment) {
            activity.currentDialog = null;
        }
    }
}
