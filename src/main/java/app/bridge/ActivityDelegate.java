/*
 * Adapts a FaceVerificationFragment to two callback interfaces. As a FragmentAction it forwards
 * showFragment to the fragment's showReviewScreen with the same activity and manager. As a
 * ReviewResultListener it hands each ReviewResult to onReviewResult. The fragment given to the
 * constructor receives every call.
 */
package app.bridge;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.FaceVerificationFragment;
import asia.liquidinc.ekyc.repackage.FragmentAction;
import asia.liquidinc.ekyc.repackage.ReviewResult;
import asia.liquidinc.ekyc.repackage.ReviewResultListener;

/** interface adapter that delegates to a {@link FaceVerificationFragment} method */
public final class ActivityDelegate implements FragmentAction, ReviewResultListener {
    public final FaceVerificationFragment delegate;

    public ActivityDelegate(FaceVerificationFragment delegate) {
        this.delegate = delegate;
    }

    @Override
    public void showFragment(Activity activity, FragmentManager fm) {
        delegate.showReviewScreen(activity, fm);
    }

    @Override
    public void onResult(ReviewResult state) {
        delegate.onReviewResult(state);
    }
}
