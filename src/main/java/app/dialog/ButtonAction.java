/*
 * Names the button behaviours a DialogDef can attach; its one constant holds a listener that
 * dismisses the dialog.
 */
package app.dialog;

import android.content.DialogInterface;

public enum ButtonAction {

    DISMISS_LISTENER(new DismissClickListener());

    public final DialogInterface.OnClickListener listener;

    private ButtonAction(DismissClickListener listener) {
        this.listener = listener;
    }
}
