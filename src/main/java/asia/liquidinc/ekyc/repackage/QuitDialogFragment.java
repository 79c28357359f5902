package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Asks whether to quit the chip reading. The ResultCallback it was opened for arrives by name under
 * the "name" argument; the positive button hands it back to the screen that opened the dialog (the
 * wa screen takes it as ReadingCallback, the he reading screen as ChipReadingCallbacks, the he
 * capture screen as QuitDialogHost). The negative button and cancelling leave the screen as it is.
 */
public class QuitDialogFragment extends BaseConfirmDialog {
    public ResultCallback type;
    public Fragment host;

    @Override
    public final String getDialogTag() {
        return "document.chip.common.ui.QuitDialogFragment";
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Fragment target = FragmentFinder.findFragment(this, ReadingCallback.class);
        if (target == null) {
            target = FragmentFinder.findFragment(this, ChipReadingCallbacks.class);
        }
        if (target == null) {
            target = FragmentFinder.findFragment(this, QuitDialogHost.class);
        }
        if (target == null) {
            throw new IllegalArgumentException("not implementation: " + getDialogTag());
        }
        this.host = target;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.type = ResultCallback.valueOf(arguments.getString("name"));
        }
    }

    @Override
    public final void onPositiveClicked() {
        if (host instanceof ReadingCallback) {
            ((ReadingCallback) host).onStatusChanged(type);
        } else if (host instanceof ChipReadingCallbacks) {
            ((ChipReadingCallbacks) host).forwardEvent(type);
        } else {
            ((QuitDialogHost) host).onDialogResult(type);
        }
    }

    @Override
    public final void onNegativeClicked() {
    }

    @Override
    public final void onCancelled() {
    }

    public final void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager);
    }
}
