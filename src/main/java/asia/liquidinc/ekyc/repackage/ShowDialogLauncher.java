package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public final class ShowDialogLauncher implements FragmentAction {
    public final ErrorType state;

    public ShowDialogLauncher(ErrorType state) {
        this.state = state;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager fragmentManager) {
        // The dialog is built from the ErrorType and ignores the activity.
        ReadingDialogFragment.newInstance(this.state).showDialog(fragmentManager);
    }
}
