package app.core.common.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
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
 * The wait dialog shown while a sign-in or a request of the given kind runs ("type_authentication"
 * while authenticating). It cannot be cancelled; the host dismisses it when the work ends.
 */
public class MessageDialog extends MessageDialogFragment {

    public static MessageDialog newInstance(String key, ResultCallback host) {
        MessageDialog dialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putString("key", key);
        dialog.setArguments(args);
        dialog.host = host;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sign_in_wait, null);
        ((TextView) view.findViewById(R.id.dialog_sign_in_wait_message)).setText(
                TextUtils.equals("type_authentication", getArguments().getString("key"))
                        ? R.string.dialog_authenticating_message : R.string.dialog_processing_message);
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity()).setView(view).create();
    }
}
