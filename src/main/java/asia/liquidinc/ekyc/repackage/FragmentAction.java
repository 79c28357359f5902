package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

/**
 * Something a screen shows (a dialog, an error screen) once it has an activity and a fragment
 * manager.
 */
public interface FragmentAction {
    void showFragment(Activity activity, FragmentManager fragmentManager);
}
