package app.core.common.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.ixvano.android.mydocomo.R;

import account.ui.BaseDialogFragment;
import account.ui.OptionSelectedListener;
import account.ui.ResultCallback;

/**
 * Base of the sign-in input dialogs (account ID, password, security code). The host activity gets
 * the outcome through OptionSelectedListener under the dialog's tag: 1 when cancelled, otherwise
 * the code check() returns for what was typed.
 */
public abstract class InputDialog extends BaseDialogFragment {
    /** The user's answer to the host's save-password question. */
    public boolean savePasswordAgreed = false;
    public EditText firstInput;
    public EditText secondInput;

    static <T extends InputDialog> T withArgs(T dialog, Bundle args, ResultCallback host) {
        dialog.setArguments(args);
        dialog.host = host;
        return dialog;
    }

    /** Message string, and whether the first (text) and second (password) fields are shown. */
    abstract int messageRes();

    abstract boolean showsFirst();

    abstract boolean showsSecond();

    /** The result code for the typed first and second fields. */
    abstract int check(String first, String second);

    public void setSavePasswordAgreed(boolean agreed) {
        savePasswordAgreed = agreed;
    }

    public final String getFirstInput() {
        return firstInput == null ? "" : firstInput.getText().toString();
    }

    public final String getSecondInput() {
        return secondInput == null ? "" : secondInput.getText().toString();
    }

    /** Tells the host activity the result under this dialog's tag. */
    public final void report(int which) {
        if (getActivity() instanceof OptionSelectedListener) {
            ((OptionSelectedListener) getActivity()).onOptionSelected(which, getDialogTag());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sign_in_input, null);
        ((TextView) view.findViewById(R.id.dialog_sign_in_message)).setText(messageRes());
        firstInput = view.findViewById(R.id.dialog_sign_in_first);
        secondInput = view.findViewById(R.id.dialog_sign_in_second);
        firstInput.setVisibility(showsFirst() ? View.VISIBLE : View.GONE);
        secondInput.setVisibility(showsSecond() ? View.VISIBLE : View.GONE);
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity())
                .setView(view)
                .setPositiveButton(android.R.string.ok, (d, w) -> report(check(getFirstInput(), getSecondInput())))
                .setNegativeButton(android.R.string.cancel, (d, w) -> report(1))
                .create();
    }
}
