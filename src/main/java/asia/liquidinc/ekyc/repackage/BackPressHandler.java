/*
 * Back-press callback, enabled from construction by super(true), that sends every back press to
 * the owning fragment's controller.handleBack in place of the default back action.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.activity.OnBackPressedCallback;

public final class BackPressHandler extends OnBackPressedCallback {
    public final DocumentVerificationFragment owner;

    public BackPressHandler(DocumentVerificationFragment documentVerificationFragment) {
        super(true);
        this.owner = documentVerificationFragment;
    }

    @Override
    public final void handleOnBackPressed() {
        this.owner.controller.handleBack();
    }
}
