/*
 * Builds a non-cancellable progress dialog that shows how many accounts are done out of the total,
 * and reports its own destruction to a callback so the host can drop its reference.
 */
package app.client.core.common.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.ixvano.android.mydocomo.R;

import account.ui.MessageDialogFragment;
import account.ui.ResultCallback;

/**
 * Progress of an update over all accounts: "getting data (count/max)" from the arguments
 * dialog_count and dialog_max_count; the host rewrites messageText as accounts finish.
 */
public class AllUpdateDialog extends MessageDialogFragment {
    public ResultCallback callback;
    public TextView messageText;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sign_in_wait, null);
        messageText = view.findViewById(R.id.dialog_sign_in_wait_message);
        // With dialog_count 2 and dialog_max_count 5 the text is the getting-data string, a new
        // line and "(2/5)"; a missing key reads as 0, and the arguments bundle itself must be set
        // before the dialog is shown.
        messageText.setText(getString(R.string.dialog_two_step_authorization_data_update_now_getting_data)
                + "\n(" + args.getInt("dialog_count") + "/" + args.getInt("dialog_max_count") + ")");
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity()).setView(view).create();
    }

    @Override
    public void onDestroy() {
        // The callback is optional; when set, it hears of the end before the fragment's own
        // teardown runs.
        if (callback != null) {
            callback.onResult(this);
        }
        super.onDestroy();
    }
}
