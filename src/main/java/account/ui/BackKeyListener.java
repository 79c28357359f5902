/*
 * Handles key presses for three dialog fragments, chosen by kind: 0 for AccountSwitchDialog, 1 for
 * PassCodeInfoDialog and any other value for NotificationPermissionDialog. For the back key it
 * passes the event to the host activity's onKeyDown and consumes it. Every other key returns
 * false, so the dialog keeps its default handling. Only the account switch dialog is dismissed
 * here.
 */
package account.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import jp.co.ixvano.mydocomo.activity.AppMenuActivity;
import jp.co.ixvano.mydocomo.activity.MainActivity;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    /**
     * Cast in onKey to the dialog type that matches kind, so a mismatched pair throws
     * ClassCastException on the first key press.
     */
    public final BaseDialogFragment owner;
    public final int kind;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        switch (kind){
            case 0: {
                // The host must be an AppMenuActivity. getActivity is null once the dialog is
                // detached; the forward is then skipped, but the dismiss still runs.
                AccountSwitchDialog switchDialog = (AccountSwitchDialog) owner;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    AppMenuActivity activity = (AppMenuActivity) switchDialog.getActivity();
                    if (activity != null) {
                        activity.onKeyDown(keyCode, event);
                    }
                    switchDialog.dismiss();
                    result = true;
                } else {
                    result = false;
                }
                break;
            }
            case 1: {
                // Unlike kind 0, nothing here dismisses the dialog; returning true still stops the
                // dialog's own back handling.
                Fragment fragment = (PassCodeInfoDialog) owner;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    MainActivity activity = (MainActivity) fragment.getActivity();
                    if (activity != null) {
                        activity.onKeyDown(keyCode, event);
                    }
                    result = true;
                } else {
                    result = false;
                }
                break;
            }
            default: {
                Fragment fragment = (NotificationPermissionDialog) owner;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    MainActivity activity = (MainActivity) fragment.getActivity();
                    if (activity != null) {
                        activity.onKeyDown(keyCode, event);
                    }
                    result = true;
                } else {
                    result = false;
                }
                break;
            }
        }

        return result;
    }

    public BackKeyListener(BaseDialogFragment ref,
                           int kind) {
        this.kind = kind;
        this.owner = ref;
    }
}
