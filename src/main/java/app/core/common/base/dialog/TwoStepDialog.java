/*
 * The dialog holds a non-cancellable wait view while the host polls. Its Cancel button is the
 * user's only way out, and it reports code 3 to the host activity. The dialog also closes itself
 * when a dialog result tagged two_step_polling_error comes in.
 */
package app.core.common.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.ixvano.android.mydocomo.R;

import account.ui.BaseDialogFragment;
import account.ui.OptionSelectedListener;
import account.ui.ResultCallback;

/**
 * Waits while the user approves the two-step sign-in of an account on another device. Cancelling
 * reports 3 to the host under the dialog's tag ("wait_polling"); the polling error dialog shown
 * over it closes it.
 */
public class TwoStepDialog extends BaseDialogFragment {

    /**
     * The account key goes into the fragment arguments rather than a field, so it stays with the
     * dialog if the fragment is recreated.
     */
    public static TwoStepDialog newInstance(String accountKey, ResultCallback host) {
        TwoStepDialog dialog = new TwoStepDialog();
        Bundle args = new Bundle();
        args.putString("account_key", accountKey);
        dialog.setArguments(args);
        dialog.host = host;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sign_in_wait, null);
        ((TextView) view.findViewById(R.id.dialog_sign_in_wait_message)).setText(R.string.dialog_two_step_wait_message);
        // Back and outside touches cannot close the dialog, which leaves the Cancel button and the
        // error result as the only ways to end it.
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity())
                .setView(view)
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    // Only a host activity implementing OptionSelectedListener hears the 3. In any
                    // other activity, Cancel just closes the alert.
                    if (getActivity() instanceof OptionSelectedListener) {
                        ((OptionSelectedListener) getActivity()).onOptionSelected(3, getDialogTag());
                    }
                })
                .create();
    }

    @Override
    public void onDialogResult(String tag, int which) {
        // Results under any other tag, and the button index, are ignored. dismissAllowingStateLoss
        // lets the close go through even after the activity has saved its state.
        if ("two_step_polling_error".equals(tag)) {
            dismissAllowingStateLoss();
        }
    }
}
