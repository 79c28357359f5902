/*
 * Reports whether an activity is in multi-window mode. A null activity returns false instead of
 * throwing.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.fragment.app.FragmentActivity;

public abstract class MultiWindowChecker {
    public static boolean isInMultiWindowMode(FragmentActivity activity) {
        boolean multiWindow;
        if (activity != null) {
            multiWindow = activity.isInMultiWindowMode();
        } else {
            multiWindow = false;
        }
        return multiWindow;
    }
}
