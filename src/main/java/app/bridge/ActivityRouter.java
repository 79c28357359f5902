/*
 * Holds one WindowErrorType and, once showFragment supplies an activity and FragmentManager,
 * routes it to one of nine static dialog helpers chosen by mode 0 through 7, with any other value
 * going to the document capture crop dialog.
 */
package app.bridge;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.AppController;
import asia.liquidinc.ekyc.repackage.ChipCaptureFragment;
import asia.liquidinc.ekyc.repackage.ChipReadingFragment2;
import asia.liquidinc.ekyc.repackage.ChipReadingFragment3;
import asia.liquidinc.ekyc.repackage.DocumentCaptureFragment;
import asia.liquidinc.ekyc.repackage.DocumentVerificationFragment;
import asia.liquidinc.ekyc.repackage.FaceVerificationFragment;
import asia.liquidinc.ekyc.repackage.FragmentAction;
import asia.liquidinc.ekyc.repackage.ManualDocumentFragment;
import asia.liquidinc.ekyc.repackage.TermsOfUseFragment;
import asia.liquidinc.ekyc.repackage.WindowErrorType;

/** Passes the stored {@link WindowErrorType} to the screen selected by {@code mode}. */
public final class ActivityRouter implements FragmentAction {
    /**
     * Case label picked at construction; values outside 0 to 7, including negatives, all reach the
     * default crop dialog handler.
     */
    public final int mode;
    /**
     * Error type passed unchanged to whichever handler mode selects; the router never inspects it.
     */
    public final WindowErrorType target;

    public ActivityRouter(WindowErrorType target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager sequence) {
        // Every case hands the same error type, activity and sequence to one static handler.
        // Callers pass bare integers, so renumbering cases changes which screen they reach.
        switch (mode) {
            case 0: DocumentVerificationFragment.showWindowError(target, activity, sequence); return;
            case 1: ChipReadingFragment2.showWindowErrorDialog(target, activity, sequence); return;
            case 2: FaceVerificationFragment.showMessage(target, activity, sequence); return;
            case 3: TermsOfUseFragment.showTerms(target, activity, sequence); return;
            case 4: ChipReadingFragment3.showPrompt(target, activity, sequence); return;
            case 5: ManualDocumentFragment.showInfoDialog(target, activity, sequence); return;
            // Mode 6 is the one case that targets the app controller rather than a screen
            // fragment.
            case 6: AppController.showAppDialog(target, activity, sequence); return;
            case 7: ChipCaptureFragment.showWindowErrorDialog(target, activity, sequence); return;
            // Example: mode 8 and mode -1 both land here and show the crop dialog with the stored
            // error.
            default: DocumentCaptureFragment.showCropDialog(target, activity, sequence); return;
        }
    }

}
