/*
 * Colors an AlertDialog's buttons once it appears. Registered as the dialog's show listener, it
 * passes the three color resource ids given to the constructor through the Context and applies
 * them to the positive, negative and neutral buttons.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogButtonColorListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final Context context;
    public final int negativeColor;
    public final int neutralColor;
    public final int positiveColor;

    public DialogButtonColorListener(AlertDialog appDialog, Context context, int positiveColor, int negativeColor, int neutralColor) {
        this.dialog = appDialog;
        this.context = context;
        this.positiveColor = positiveColor;
        this.negativeColor = negativeColor;
        this.neutralColor = neutralColor;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        if (((Dialog) dialogInterface).isShowing()) {
            // Only isShowing is read from the interface passed in; the buttons come from the
            // dialog stored at construction.
            AlertDialog dialog = this.dialog;
            // -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
            // BUTTON_NEUTRAL, and getButton returns null for a button the dialog was not built
            // with.
            if (dialog.getButton(-1) != null) {
                // The stored ints go to Context.getColor, so they must be color resource ids, not
                // ARGB values.
                dialog.getButton(-1).setTextColor(this.context.getColor(this.positiveColor));
            }
            if (dialog.getButton(-2) != null) {
                dialog.getButton(-2).setTextColor(this.context.getColor(this.negativeColor));
            }
            if (dialog.getButton(-3) != null) {
                dialog.getButton(-3).setTextColor(this.context.getColor(this.neutralColor));
            }
        }
    }
}
