package app.core.common.base.activity;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import app.ui.BaseMainActivity;

/** Clears the screen's securityCodeWithPasswordDialog field when the security-code-with-password dialog it holds goes away. */
public class SecurityCodeWithPasswordListener implements ResultCallback {
    public final BaseMainActivity activity;

    public SecurityCodeWithPasswordListener(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseDialogFragment dialog) {
        if (activity.securityCodeWithPasswordDialog == dialog) {
            activity.securityCodeWithPasswordDialog = null;
        }
    }
}
