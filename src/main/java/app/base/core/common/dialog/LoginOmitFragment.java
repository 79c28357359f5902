package app.base.core.common.dialog;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;

/**
 * The login-skip setting of one account (arguments "windowMode", "omit_setting": the current
 * setting, "accountIndex"), shown as a dialog on tablets and in UserLoginOmitActivity otherwise.
 * Open point: the setting's form and its request are not in the tree; the host hears a change
 * through Listener.
 */
public class LoginOmitFragment extends BaseDialogFragment {

    /** The host told the login-skip setting changed (true: on). */
    public interface Listener {
        void onLoginOmitChanged(boolean loginState);
    }

    /** Told when this fragment goes away. */
    public ResultCallback dismissListener;

    public void showDialog(FragmentManager manager, String tag, Activity activity) {
        showOrQueue(manager, tag, activity);
    }

    /** The screen's configuration changed: its views are laid out again. */
    public void updateLayout() {
        if (getView() != null) {
            getView().requestLayout();
        }
    }

    /** A button of a dialog shown over this one (the host passes it on while this shows). */
    public void onDialogButtonClick(String name, int button) {
        onDialogResult(name, button);
    }

    @Override
    public void onDestroy() {
        if (dismissListener != null) {
            dismissListener.onResult(this);
        }
        super.onDestroy();
    }
}
