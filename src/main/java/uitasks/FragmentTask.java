package uitasks;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.DocumentVerificationFragment;
import asia.liquidinc.ekyc.repackage.FragmentAction;

/**
 * Shows or dismisses one of the automatic document capture's dialogs, selected by {@code mode}
 * (the codes DocumentVerificationFragment posts).
 */
public final class FragmentTask implements FragmentAction {
    public final int mode;

    public FragmentTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager sequence) {
        // 4 shows the camera-permission refused dialog, 5 dismisses it once the permission is
        // back, any other value dismisses the review screen.
        switch (mode) {
            case 4: DocumentVerificationFragment.showRefusedDialog(activity, sequence); return;
            case 5: DocumentVerificationFragment.dismissRefusedDialog(activity, sequence); return;
            default: DocumentVerificationFragment.dismissReviewScreen(activity, sequence); return;
        }
    }
}
