/*
 * Clears the activity's securityCodeWithPasswordDialog field when the reporting dialog is the one
 * still stored, so a newer dialog's reference survives; LoadCallback passes it for 90020 results.
 */
package jp.co.ixvano.mydocomo.activity;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;

public class PasswordDialogListener implements ResultCallback {

    public final LoadCallback loadCallback;

    public PasswordDialogListener(final LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onResult(BaseDialogFragment basicFragmentDialog) {
        if (loadCallback.activity.securityCodeWithPasswordDialog == basicFragmentDialog) {
            loadCallback.activity.securityCodeWithPasswordDialog = null;
        }
    }
}
