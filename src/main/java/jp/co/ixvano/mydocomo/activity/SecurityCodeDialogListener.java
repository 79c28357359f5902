/*
 * Clears the activity's securityCodeDialog field when the reporting dialog is the one still
 * stored, so a newer dialog's reference survives; LoadCallback passes it for 90013 results.
 */
package jp.co.ixvano.mydocomo.activity;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;

public class SecurityCodeDialogListener implements ResultCallback {

    public final LoadCallback loadCallback;

    public SecurityCodeDialogListener(final LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onResult(final BaseDialogFragment basicFragmentDialog) {
        if (loadCallback.activity.securityCodeDialog == basicFragmentDialog) {
            loadCallback.activity.securityCodeDialog = null;
        }
    }
}
