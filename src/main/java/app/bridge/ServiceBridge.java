/*
 * Adapts three callbacks to a manual document fragment: showFragment passes the activity and
 * FragmentManager through unchanged, each frame notification asks the fragment for a review, and
 * each review result goes to its state-change handler. The bridge keeps only the fragment
 * reference.
 */
package app.bridge;

import androidx.fragment.app.FragmentManager;

import android.app.Activity;

import asia.liquidinc.ekyc.repackage.FragmentAction;
import asia.liquidinc.ekyc.repackage.FrameListener;
import asia.liquidinc.ekyc.repackage.ManualDocumentFragment;
import asia.liquidinc.ekyc.repackage.ReviewResult;
import asia.liquidinc.ekyc.repackage.ReviewResultListener;

/** Relays callbacks to the matching {@link ManualDocumentFragment} method. */
public final class ServiceBridge implements FragmentAction, FrameListener, ReviewResultListener {
    public final ManualDocumentFragment service;

    public ServiceBridge(ManualDocumentFragment service) { this.service = service; }

    @Override
    public void showFragment(Activity activity, FragmentManager sequence) { service.showFragment(activity, sequence); }

    @Override
    public void onFrame() { service.onReviewRequested(); }

    @Override
    public void onResult(ReviewResult state) { service.onStateChanged(state); }
}
