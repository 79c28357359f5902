/*
 * A FragmentAction that ignores the activity and shows a new CameraPermissionDialog on the given
 * fragment manager.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public final class FragmentLauncher implements FragmentAction {

    @Override
    public final void showFragment(Activity activity, FragmentManager fragmentManager) {

        new CameraPermissionDialog().show(fragmentManager);
    }
}
