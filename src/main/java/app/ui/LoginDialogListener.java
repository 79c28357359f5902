/*
 * Reacts to a dialog result according to mode. Mode 0 clears MainActivity's static view-dialog
 * flag and logs two analytics events. Any other mode drops OtherAppConfDialog's shared instance,
 * but only if it is the dialog that reported.
 */
package app.ui;

import account.ui.BaseDialogFragment;
import account.ui.OtherAppConfDialog;
import account.ui.ResultCallback;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.activity.MainActivity;

public final class LoginDialogListener implements ResultCallback {

    public final int mode;

    public LoginDialogListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onResult(BaseDialogFragment dialog) {
        var mode = this.mode;
        switch (mode) {
            case 0:
                MainActivity.sIsShowingViewDialog = false;
                var eventLogger = AnalyticsTracker.INSTANCE;
                // The string locals are reused between the two calls. The first event is
                // application, fa_action, ct_dialog; the second is ct, fa_label,
                // ct_dialog_separat_login.
                String s2 = "fa_action";
                var s = "application";
                eventLogger.logEvent(s, s2, "ct_dialog");
                s2 = "fa_label";
                s = "ct";
                eventLogger.logEvent(s, s2, "ct_dialog_separat_login");
                break;

            default:
                if (OtherAppConfDialog.sharedInstance == dialog) {
                    OtherAppConfDialog.sharedInstance = null;
                }
                break;
        }
    }
}
