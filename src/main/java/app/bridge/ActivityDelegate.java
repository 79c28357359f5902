package app.bridge;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.FaceVerificationFragment;
import asia.liquidinc.ekyc.repackage.FragmentAction;
import asia.liquidinc.ekyc.repackage.ObservedState;
import asia.liquidinc.ekyc.repackage.StateObserver;

/** interface adapter that delegates to a {@link FaceVerificationFragment} method */
public final class ActivityDelegate implements FragmentAction, StateObserver {
    /**
     * One instance serves both interfaces, so both callbacks reach the same fragment.
     */
    public final FaceVerificationFragment delegate;

    public ActivityDelegate(FaceVerificationFragment delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onActivityAttached(Activity activity, FragmentManager fm) {
        // Attachment always leads to the review screen, whatever activity attached.
        delegate.showReviewScreen(activity, fm);
    }

    @Override
    public void onStateChanged(ObservedState state) {
        delegate.handleResultState(state);
    }
}
