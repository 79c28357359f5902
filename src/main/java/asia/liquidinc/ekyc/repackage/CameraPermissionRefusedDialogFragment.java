/*
 * Shows a confirm dialog with fixed title, message, button and icon resources. On attach it binds
 * to a fragment that FragmentFinder returns as a ScreenCallbacks. The positive button then calls
 * onDismissed on it, the negative button calls onShown, and cancelling does nothing. findIn looks
 * the dialog up again by its tag.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class CameraPermissionRefusedDialogFragment extends BaseConfirmDialog {
    private static final String TAG = "common.ui.camera.CameraPermissionRefusedDialogFragment";

    public ScreenCallbacks presenter;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // If FragmentFinder returns nothing that implements ScreenCallbacks, attaching throws, so
        // presenter is set whenever a button handler runs.
        final Fragment fragment = FragmentFinder.findFragment(this, ScreenCallbacks.class);
        if (fragment instanceof ScreenCallbacks) {
            presenter = (ScreenCallbacks) fragment;
        } else {
            throw new IllegalArgumentException("not implementation: " + TAG);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleResId = 2131822111;
        this.messageResId = 2131822110;
        this.negativeResId = 2131822108;
        this.positiveResId = 2131822109;
        this.iconResId = 2131231619;
    }

    @Override
    public final void onPositiveClicked() {
        presenter.onDismissed();
    }

    @Override
    public final void onNegativeClicked() {
        presenter.onShown();
    }

    @Override
    public final void onCancelled() {
        // 処理なし
    }

    @Override
    public final String getDialogTag() {
        return TAG;
    }

    /**
     * Returns null both when no fragment carries the tag and when the tagged fragment is of
     * another class.
     */
    public static CameraPermissionRefusedDialogFragment findIn(FragmentManager fragmentManager) {
        final Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof CameraPermissionRefusedDialogFragment) {
            return (CameraPermissionRefusedDialogFragment) fragment;
        }
        return null;
    }
}
