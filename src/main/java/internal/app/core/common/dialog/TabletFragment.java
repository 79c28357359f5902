package internal.app.core.common.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import account.ui.ResultCallback;
import app.common.core.main.fragment.PasscodeFragment;

/**
 * The passcode keypad shown as a dialog on tablets by the settings screen (phones open
 * AppLockActivity instead), the unlocking twin of the passcode settings' AppLockDialog: when the
 * typed passcode matches, the screen goes on to the passcode settings and the dialog closes.
 */
public class TabletFragment extends PasscodeFragment {

    /** The settings screen (PasscodeFragmentListener's counterpart for this dialog). */
    public interface AuthAccountListener {
        void openPasscodeSetting();

        void onTabletAuthFinished();

        void onLogoutCompleted();
    }

    public AuthAccountListener listener;

    public static TabletFragment newInstance(int mode, ResultCallback host) {
        return withMode(new TabletFragment(), mode, host);
    }

    /** Reports to the given screen from now on (the screen was recreated while showing). */
    public final void attachActivity(Activity activity) {
        listener = activity instanceof AuthAccountListener ? (AuthAccountListener) activity : null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        attachActivity(getActivity());
    }

    @Override
    public void onPasscodeDone() {
        if (listener != null) {
            listener.openPasscodeSetting();
        }
        dismissAllowingStateLoss();
    }

    /** Drops what was typed and closes the dialog, before the host screen finishes. */
    public final void release() {
        cleanUp();
        dismiss();
    }
}
