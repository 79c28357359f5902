package app.bridge;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.DocumentVerificationFragment;
import asia.liquidinc.ekyc.repackage.FragmentAction;
import asia.liquidinc.ekyc.repackage.ScreenState;
import asia.liquidinc.ekyc.repackage.StateListener;

/** Relays callbacks to the matching {@link DocumentVerificationFragment} method. */
public final class ResourceBridge implements FragmentAction, StateListener {
    public final DocumentVerificationFragment resource;

    /**
     * All callbacks target this one fragment.
     */
    public ResourceBridge(DocumentVerificationFragment resource) { this.resource = resource; }

    @Override
    public void showFragment(Activity activity, FragmentManager sequence) { resource.showFragment(activity, sequence); }

    /**
     * State changes go to onScreenState, while showFragment receives the activity and sequence
     * unchanged.
     */
    @Override
    public void onStateChanged(ScreenState state) { resource.onScreenState(state); }
}
