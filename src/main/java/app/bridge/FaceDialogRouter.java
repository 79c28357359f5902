package app.bridge;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.FaceVerificationFragment;
import asia.liquidinc.ekyc.repackage.FragmentAction;

/** Shows or dismisses one of the face screen's dialogs, selected by {@code mode}. */
public final class FaceDialogRouter implements FragmentAction {
    public final int mode;

    public FaceDialogRouter(int mode) {
        this.mode = mode;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager sequence) {
        // 22 dismisses the camera-permission dialog, 23 shows it, any other value refreshes the
        // review screen.
        switch (mode) {
            case 22: FaceVerificationFragment.dismissPermissionDialog(activity, sequence); return;
            case 23: FaceVerificationFragment.showPermissionDialog(activity, sequence); return;
            default: FaceVerificationFragment.notifyReviewScreen(activity, sequence); return;
        }
    }
}
