package core.app.main.common.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import account.ui.ResultCallback;
import app.common.core.main.fragment.PasscodeFragment;

/**
 * The passcode keypad shown as a dialog (tablets) by the passcode settings: it sets the passcode
 * and tells its Listener when that is done, cancelled or closed.
 */
public class AppLockDialog extends PasscodeFragment {

    /** The settings screen. */
    public interface Listener {
        void onAppLockCompleted();

        void onAppLockCanceled();

        void onAppLockClosed();
    }

    public Listener listener;

    public static AppLockDialog newInstance(int mode, ResultCallback host) {
        return withMode(new AppLockDialog(), mode, host);
    }

    /** Reports to the given screen from now on (the screen was recreated while showing). */
    public final void attachActivity(Activity activity) {
        listener = activity instanceof Listener ? (Listener) activity : null;
    }

    @Override
    public void onAttach(@NonNull android.content.Context context) {
        super.onAttach(context);
        attachActivity(getActivity());
    }

    @Override
    public void onPasscodeDone() {
        if (listener != null) {
            listener.onAppLockCompleted();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onAppLockCanceled();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onAppLockClosed();
        }
    }
}
