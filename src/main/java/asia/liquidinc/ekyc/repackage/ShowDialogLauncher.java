package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public final class ShowDialogLauncher implements FragmentAction {
    public final ErrorNotice state;

    public ShowDialogLauncher(ErrorNotice state) {
        this.state = state;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager fragmentManager) {
        // The dialog is built from the ErrorNotice and ignores the activity.
        ErrorNoticeDialog.newInstance(this.state).showDialog(fragmentManager);
    }
}
