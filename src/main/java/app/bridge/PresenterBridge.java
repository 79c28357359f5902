/*
 * Adapts two callbacks to a document capture fragment: showFragment passes the activity and
 * FragmentManager straight to the fragment's own showFragment, and each review result is delivered
 * to onScreenState, with no state read or changed here.
 */
package app.bridge;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.DocumentCaptureFragment;
import asia.liquidinc.ekyc.repackage.FragmentAction;
import asia.liquidinc.ekyc.repackage.ReviewResult;
import asia.liquidinc.ekyc.repackage.ReviewResultListener;

/** Relays callbacks to the matching {@link DocumentCaptureFragment} method. */
public final class PresenterBridge implements FragmentAction, ReviewResultListener {
    public final DocumentCaptureFragment presenter;

    public PresenterBridge(DocumentCaptureFragment presenter) { this.presenter = presenter; }

    @Override
    public void showFragment(Activity activity, FragmentManager sequence) { presenter.showFragment(activity, sequence); }

    @Override
    public void onResult(ReviewResult state) { presenter.onScreenState(state); }
}
