package app.base.core.common.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.app.main.shared.fragment.AccountAddFragment;

/**
 * The account fragment in its password modes (argument "mode": 5 change, 6 setting), hosted by the
 * account settings screen full screen or, on tablets, as a dialog under "user_additiona"; its
 * arguments also carry "accountIndex", "isChangeToSavePassword" and "auto_update". The host hears
 * the change's end through Listener; buttons of dialogs shown over it come in via
 * onDialogButtonClick, the sign-in result via onActivityResult (request 3004).
 * Open point: the password form itself is not in the tree (as for AccountAddFragment).
 */
public class AccountChangeFragment extends AccountAddFragment {

    /** The settings screen hosting the change. */
    public interface Listener {
        /** The change ended (success: stored; error: it failed). */
        void onChangeFinished(boolean success, boolean error);

        /** The change screen is closed. */
        void onChangeClosed();

        /** A sign-in the change needed ended. */
        void onAuthResult(boolean success, boolean editMode, boolean dialog);
    }

    /** Told once the fragment's dialog exists (tablet layouts). */
    public interface DialogCreatedListener {
        void onDialogCreated(Dialog dialog);
    }

    public DialogCreatedListener dialogCreatedListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialogCreatedListener != null) {
            dialogCreatedListener.onDialogCreated(dialog);
        }
        return dialog;
    }

    /** A button of a dialog shown over this fragment (the host passes it on while this shows). */
    public void onDialogButtonClick(String name, int button) {
        onDialogResult(name, button);
    }
}
