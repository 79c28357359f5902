package app.core.common.base.activity;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import jp.co.ixvano.mydocomo.activity.PasswordLessAuthActivity;

/**
 * Dismissal of the add-account result dialog: the screen's messageDialog is cleared only when it
 * still holds that dialog, so a newer dialog is kept.
 */
public final class AddAccountListener implements ResultCallback {
    public final PasswordLessAuthActivity activity;

    public AddAccountListener(PasswordLessAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseDialogFragment fragment) {
        if (activity.messageDialog == fragment) {
            activity.messageDialog = null;
        }
    }
}
