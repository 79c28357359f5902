package app.ui;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;

/**
 * Result of a message dialog of the browser screen. Kind 7: the dialog that finished leaves the
 * activity's dialog field, unless a newer dialog has taken it since.
 */
public final class DialogCallback implements ResultCallback {
    public final int kind;
    public final BaseMainActivity activity;

    public DialogCallback(int kind, BaseMainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onResult(BaseDialogFragment dialog) {
        if (kind == 7 && activity.messageDialog == dialog) {
            activity.messageDialog = null;
        }
    }
}
