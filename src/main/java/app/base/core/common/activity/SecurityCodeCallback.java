package app.base.core.common.activity;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import app.ui.BaseMainActivity;

/** Clears the screen's securityCodeDialog field when the security-code dialog it holds goes away. */
public class SecurityCodeCallback implements ResultCallback {
    public final BaseMainActivity activity;

    public SecurityCodeCallback(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseDialogFragment dialog) {
        if (activity.securityCodeDialog == dialog) {
            activity.securityCodeDialog = null;
        }
    }
}
