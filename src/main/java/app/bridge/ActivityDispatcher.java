/*
 * Defers an error dialog until an activity and FragmentManager are available: showFragment passes
 * the stored callback and tracker, with them, to the document verification screen's static handler
 * when mode is 0 and to the manual document screen's handler otherwise.
 */
package app.bridge;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.BackInvokedCallback;
import asia.liquidinc.ekyc.repackage.DocumentVerificationFragment;
import asia.liquidinc.ekyc.repackage.FragmentAction;
import asia.liquidinc.ekyc.repackage.ManualDocumentFragment;
import asia.liquidinc.ekyc.repackage.SequenceTracker;

/** Shows the error dialog of the fragment selected by {@code mode}. */
public final class ActivityDispatcher implements FragmentAction {
    public final int mode;
    public final BackInvokedCallback target;
    public final SequenceTracker fragment;

    public ActivityDispatcher(BackInvokedCallback target, SequenceTracker fragment, int mode) {
        this.mode = mode;
        this.target = target;
        this.fragment = fragment;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager sequence) {
        // Only 0 is matched explicitly; every other value, negative ones included, falls to the
        // manual document handler.
        switch (mode) {
            case 0: DocumentVerificationFragment.showErrorDialog(target, fragment, activity, sequence); return;
            default: ManualDocumentFragment.showErrorDialog(target, fragment, activity, sequence); return;
        }
    }

}
