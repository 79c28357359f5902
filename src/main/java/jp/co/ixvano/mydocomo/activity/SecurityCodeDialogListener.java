package jp.co.ixvano.mydocomo.activity;

import app.core.common.base.dialog.BaseDialog;

public class SecurityCodeDialogListener implements BaseDialog.DialogDismissListener {

    public final LoadCallback loadCallback;

    public SecurityCodeDialogListener(final LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onDismissed(final BaseDialog basicFragmentDialog) {
        // Clears securityCodeDialog when a dialog closes, but only if the field still holds that
        // same dialog.
        if (loadCallback.activity.securityCodeDialog == basicFragmentDialog) {
            loadCallback.activity.securityCodeDialog = null;
        }
    }
}
