/*
 * The dialog only informs: newInstance stores the callback as host, and onCreateDialog builds a
 * plain alert with the message and an OK button.
 */
package app.core.common.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.ixvano.android.mydocomo.R;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;

/** Tells the user that sign-in with biometrics (FIDO) is now set up for their accounts. */
public class FidoSuccessDialog extends BaseDialogFragment {

    public static FidoSuccessDialog newInstance(Activity activity, ResultCallback host) {
        FidoSuccessDialog dialog = new FidoSuccessDialog();
        dialog.host = host;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The OK button has no listener of its own, so pressing it only closes the alert and
        // reports nothing to the host activity.
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.dialog_fido_success_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
