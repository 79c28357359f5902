package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

/**
 * Runs a FragmentAction with the activity and fragment manager it was built with, so that it can be
 * posted to the UI thread.
 */
public final class FragmentTransactionRunnable implements Runnable {
    public final FragmentAction action;
    public final Activity activity;
    public final FragmentManager fragmentManager;

    public FragmentTransactionRunnable(FragmentAction action, Activity activity, FragmentManager fragmentManager) {
        this.action = action;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void run() {
        action.showFragment(activity, fragmentManager);
    }
}
