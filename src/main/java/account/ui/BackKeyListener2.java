/*
 * Handles key events on the passcode dialog of PasscodeDialogFragment2: a back-key press tells the
 * callback activity to exit by its mode, then stops and dismisses the fragment.
 */
package account.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import jp.co.ixvano.mydocomo.activity.PasscodeAuthenticationActivity;

public final class BackKeyListener2 implements DialogInterface.OnKeyListener {
    public final PasscodeDialogFragment2 fragment;

    public BackKeyListener2(PasscodeDialogFragment2 passcodeDialogFragment2) {
        this.fragment = passcodeDialogFragment2;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only the down event of the back key is handled. Everything else returns false and gets
        // default processing.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        PasscodeDialogFragment2 passcodeDialogFragment2 = this.fragment;
        PasscodeCallback passcodeCallback = passcodeDialogFragment2.callback;
        if (passcodeCallback != null) {
            ((PasscodeAuthenticationActivity) passcodeCallback).exitByMode();
        }
        // Runs whether or not a callback is set.
        passcodeDialogFragment2.stopAndDismiss();
        // Returning true consumes the back press, so the dialog's default back handling does not
        // also run.
        return true;
    }
}
