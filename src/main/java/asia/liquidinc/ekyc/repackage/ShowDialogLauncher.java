package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

public final class ShowDialogLauncher implements FragmentAction {
    public final ErrorNotice state;

    public ShowDialogLauncher(ErrorNotice state) {
        this.state = state;
    }

    @Override
    public final void execute(Activity activity, androidx.fragment.app.a0_2 fragmentManager) {
        // The dialog is built from the ErrorNotice and ignores the activity.
        ErrorNoticeDialog.newInstance(this.state).showDialog(fragmentManager);
    }
}
