package asia.liquidinc.ekyc.repackage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Finds the fragment a dialog reports to: the nearest parent fragment of the given type, else a
 * fragment of that type added to the dialog's activity; null when there is none.
 */
public abstract class FragmentFinder {
    public static Fragment findFragment(Fragment fragment, Class<?> type) {
        for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (type.isInstance(parent)) {
                return parent;
            }
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            for (Fragment added : activity.getSupportFragmentManager().getFragments()) {
                if (added != fragment && type.isInstance(added)) {
                    return added;
                }
            }
        }
        return null;
    }
}
