/*
 * onAttach binds the host's listener before onCreate reads the error back from the arguments, so
 * onConfirm reports the same type whose title and message the dialog shows; a dialog attached
 * under a host with no WindowErrorListener fails at once.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Tells the user the capture cannot run in this window (WindowErrorType under the "name"
 * argument). Its button hands the error back to the host's WindowErrorListener.
 */
public class WindowErrorDialogFragment extends MessageDialogFragment {
    public WindowErrorType type;
    public WindowErrorListener listener;

    @Override
    public final String getDialogTag() {
        return "common.ui.WindowErrorDialogFragment";
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Anything the lookup returns that is not a WindowErrorListener, null included, fails the
        // instanceof check and throws with the dialog tag in the message.
        Fragment parent = FragmentFinder.findFragment(this, WindowErrorListener.class);
        if (parent instanceof WindowErrorListener) {
            this.listener = (WindowErrorListener) parent;
        } else {
            throw new IllegalArgumentException("not implementation: " + getDialogTag());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // valueOf throws if the stored name matches no WindowErrorType constant;
        // WindowErrorDialogFactory stores type.name(), so its dialogs always match.
        if (bundle != null) {
            this.type = WindowErrorType.valueOf(bundle.getString("name"));
            this.titleRes = this.type.titleResId;
            this.messageRes = this.type.messageResId;
        }
    }

    @Override
    public final void onConfirm() {
        this.listener.onWindowError(this.type);
    }

    public final void show(FragmentManager fragmentManager) {
        showIfNotShown(fragmentManager);
    }
}
