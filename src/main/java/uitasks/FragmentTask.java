package uitasks;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.DocumentCaptureFragment;
import asia.liquidinc.ekyc.repackage.DocumentVerificationFragment;
import asia.liquidinc.ekyc.repackage.FragmentAction;
import asia.liquidinc.ekyc.repackage.ManualDocumentFragment;

/**
 * Shows or dismisses one of the document capture screens' dialogs, selected by {@code mode} (the
 * codes DocumentVerificationFragment, ManualDocumentFragment and DocumentCaptureFragment post).
 */
public final class FragmentTask implements FragmentAction {
    public final int mode;

    public FragmentTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager sequence) {
        // 4 shows the automatic screen's camera-permission refused dialog, 5 dismisses it once the
        // permission is back; 27 and 26 do the same for the manual screen and 25 closes its review
        // screen; 29 and 28 show and dismiss the back-side capture's refused dialog; any other value
        // closes the automatic screen's review screen.
        // 0 closes the back-side capture's review screen.
        switch (mode) {
            case 0: DocumentCaptureFragment.dismissReviewScreen(activity, sequence); return;
            case 4: DocumentVerificationFragment.showRefusedDialog(activity, sequence); return;
            case 5: DocumentVerificationFragment.dismissRefusedDialog(activity, sequence); return;
            case 25: ManualDocumentFragment.notifyReviewScreen(activity, sequence); return;
            case 26: ManualDocumentFragment.dismissDialog(activity, sequence); return;
            case 27: ManualDocumentFragment.showDialogIfAbsent(activity, sequence); return;
            case 28: DocumentCaptureFragment.dismissPermissionRefusedDialog(activity, sequence); return;
            case 29: DocumentCaptureFragment.showPermissionRefusedDialog(activity, sequence); return;
            default: DocumentVerificationFragment.dismissReviewScreen(activity, sequence); return;
        }
    }
}
