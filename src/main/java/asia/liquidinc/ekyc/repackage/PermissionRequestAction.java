package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

/**
 * Shown by a capture screen that lacks camera permission: puts up the camera-permission confirm
 * dialog (once; BaseConfirmDialog.show skips it while one is shown), whose buttons go to the
 * screen's ConfirmCallbacks.
 */
public final class PermissionRequestAction implements FragmentAction {
    @Override
    public final void showFragment(Activity activity, FragmentManager fragmentManager) {
        new CameraPermissionDialog().show(fragmentManager);
    }
}
