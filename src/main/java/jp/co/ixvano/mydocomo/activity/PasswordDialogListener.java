package jp.co.ixvano.mydocomo.activity;

import app.core.common.base.dialog.BaseDialog;

public class PasswordDialogListener implements BaseDialog.DialogDismissListener {

    public final LoadCallback loadCallback;

    public PasswordDialogListener(final LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onDismissed(BaseDialog basicFragmentDialog) {
        // Clears securityCodeWithPasswordDialog when a dialog closes, but only if the field still
        // holds that dialog.
        if (loadCallback.activity.securityCodeWithPasswordDialog == basicFragmentDialog) {
            loadCallback.activity.securityCodeWithPasswordDialog = null;
        }
    }
}
