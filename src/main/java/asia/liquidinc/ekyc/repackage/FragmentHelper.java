package asia.liquidinc.ekyc.repackage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Runs a fragment's show actions with its activity and child fragment manager; a fragment no
 * longer attached shows nothing.
 */
public abstract class FragmentHelper {
    public static void showDialog(Fragment fragment, FragmentAction action) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || !fragment.isAdded()) {
            return;
        }
        action.showFragment(activity, fragment.getChildFragmentManager());
    }

    public static void showErrorScreen(Fragment fragment, FragmentAction action) {
        showDialog(fragment, action);
    }
}
