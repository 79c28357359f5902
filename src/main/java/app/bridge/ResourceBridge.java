package app.bridge;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.DocumentVerificationFragment;
import asia.liquidinc.ekyc.repackage.FragmentAction;
import asia.liquidinc.ekyc.repackage.ReviewResult;
import asia.liquidinc.ekyc.repackage.ReviewResultListener;

/** Relays callbacks to the matching {@link DocumentVerificationFragment} method. */
public final class ResourceBridge implements FragmentAction, ReviewResultListener {
    public final DocumentVerificationFragment resource;

    /**
     * All callbacks target this one fragment.
     */
    public ResourceBridge(DocumentVerificationFragment resource) { this.resource = resource; }

    @Override
    public void showFragment(Activity activity, FragmentManager sequence) { resource.showFragment(activity, sequence); }

    /**
     * Review results go to onReviewResult, while showFragment receives the activity and sequence
     * unchanged.
     */
    @Override
    public void onResult(ReviewResult state) { resource.onReviewResult(state); }
}
