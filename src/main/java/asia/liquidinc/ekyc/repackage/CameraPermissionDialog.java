/*
 * Confirmation dialog for camera permission that passes its button clicks to a parent fragment
 * implementing ConfirmCallbacks, which it finds when it attaches. onAttach must run before any
 * click, since both click handlers call the presenter it stores. onCreate fills the inherited
 * title, message, button and icon id fields.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class CameraPermissionDialog extends BaseConfirmDialog {
    public ConfirmCallbacks presenter;

    @Override
    public final void onPositiveClicked() {
        this.presenter.onConfirm();
    }

    @Override
    public final void onNegativeClicked() {
        this.presenter.onDismiss();
    }

    /**
     * Cancelling sends nothing to the presenter, unlike the negative button.
     */
    @Override
    public final void onCancelled() {
    }

    @Override
    public final String getDialogTag() {
        return "common.ui.camera.CameraPermissionDialogFragment";
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        final Fragment parentFragment = FragmentFinder.findFragment(this, ConfirmCallbacks.class);
        if (!(parentFragment instanceof ConfirmCallbacks)) {
            // Attaching fails at once when no matching parent is found, so this dialog can only be
            // shown from a host that implements ConfirmCallbacks.
            throw new IllegalArgumentException("not implementation: common.ui.camera.CameraPermissionDialogFragment");
        }
        this.presenter = (ConfirmCallbacks)parentFragment;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids are set only after super.onCreate has run.
        this.titleResId = 2131820860;
        this.messageResId = 2131820858;
        this.negativeResId = 2131820857;
        this.positiveResId = 2131820859;
        this.iconResId = 2131231626;
    }
}
