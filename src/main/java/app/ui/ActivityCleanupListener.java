/*
 * Clears one dialog field on MainActivity when that dialog reports a result. Mode 0 picks the
 * message dialog, mode 1 the passcode dialog and any other mode the notification dialog. Each
 * branch clears the field only while it still refers to the same dialog instance, compared by
 * identity. A newer dialog stored there in the meantime is therefore kept.
 */
package app.ui;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import jp.co.ixvano.mydocomo.activity.MainActivity;

public final class ActivityCleanupListener implements ResultCallback {
    public final int mode;

    public final MainActivity activity;

    public ActivityCleanupListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onResult(BaseDialogFragment dialog) {
        var mode = this.mode;
        MainActivity activity;
        switch (mode) {
            case 0:
                // Mode 0 reads the dialog field through the BaseMainActivity type.
                BaseMainActivity navigator = this.activity;
                if (navigator.messageDialog == dialog) {
                    navigator.messageDialog = null;
                }
                break;

            case 1:
                activity = this.activity;
                if (activity.passcodeDialog == dialog) {
                    activity.passcodeDialog = null;
                }
                break;

            default:
                activity = this.activity;
                if (activity.notificationDialog == dialog) {
                    activity.notificationDialog = null;
                }
        }
    }
}
