/*
 * Shows a two-button confirmation dialog whose title, message and button texts all come from
 * string resources. Both buttons report through the callback field. onCreateDialog fills the
 * builder's params and builds the dialog, and onStart, which runs after the dialog exists,
 * recolors its buttons.
 */
package account.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.AlertDialog;
import alert.DialogParams;
import app.nav.DialogBuilder;
import jp.co.ixvano.mydocomo.R;

public class ChoiceDialogFragment extends DialogFragment {
    /**
     * The host sets this before a button is pressed; while it is null, presses on either button
     * reach no listener.
     */
    public DetailActionListener callback;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        DialogBuilder builder = new DialogBuilder(requireActivity());
        DialogParams alertController = builder.params;
        alertController.title = alertController.context.getText(R.string.set_primary_alert_title);
        alertController.message = alertController.context.getText(R.string.set_primary_alert_message);
        // Type 0 makes this listener call onPositive; the type 1 listener below calls onNegative.
        ButtonCallbackListener positiveListener = new ButtonCallbackListener(this, 0);
        alertController.positiveText = alertController.context.getText(R.string.set_primary_alert_ok_button);
        alertController.positiveListener = positiveListener;
        ButtonCallbackListener negativeListener = new ButtonCallbackListener(this, 1);
        alertController.negativeText = alertController.context.getText(R.string.set_primary_alert_cancel_button);
        alertController.negativeListener = negativeListener;
        return builder.create();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // getDialog is null when the fragment shows no dialog. -1, -2 and -3 are the positive,
        // negative and neutral button ids of DialogInterface, and each button is checked for null
        // before it is recolored.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            if (dialog.getButton(-1) != null) {
                dialog.getButton(-1).setTextColor(requireContext().getColor(R.color.colorPrimary));
            }
            if (dialog.getButton(-2) != null) {
                dialog.getButton(-2).setTextColor(requireContext().getColor(R.color.colorPrimary));
            }
            if (dialog.getButton(-3) != null) {
                dialog.getButton(-3).setTextColor(requireContext().getColor(R.color.colorPrimary));
            }
        }
    }
}
