/*
 * Colours the positive, negative and neutral buttons of a MessageDialogFragment's dialog once it
 * is shown, using the colour resource IDs given at construction.
 */
package account.ui;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogButtonColorListener
        implements DialogInterface.OnShowListener {

    public final int neutralColor;
    public final int negativeColor;
    public final int positiveColor;
    public final MessageDialogFragment dialogHost;

    public DialogButtonColorListener(MessageDialogFragment dialogHost, int positiveColor, int negativeColor, int neutralColor) {
        this.dialogHost = dialogHost;
        this.positiveColor = positiveColor;
        this.negativeColor = negativeColor;
        this.neutralColor = neutralColor;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        Dialog d = (Dialog) dialog;
        // Colours are resolved through the owner activity, so nothing changes when the dialog has
        // no owner activity or is no longer showing.
        if (d.isShowing() && d.getOwnerActivity() != null) {

            // Buttons are taken from dialogHost.dialog rather than from the dialog passed in, and
            // any button for which getButton returns null is skipped.
            if (dialogHost.dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                dialogHost.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(d.getOwnerActivity().getColor(positiveColor));
            }
            if (dialogHost.dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                dialogHost.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(d.getOwnerActivity().getColor(negativeColor));
            }
            if (dialogHost.dialog.getButton(DialogInterface.BUTTON_NEUTRAL) != null) {
                dialogHost.dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(d.getOwnerActivity().getColor(neutralColor));
            }
        }
    }
}
