/*
 * Click listener for the auto-verification restart dialog: clicks call its confirm handler when
 * mode is 0 and its retry handler for any other mode, passing the clicked view through unchanged.
 */
package app.bridge;

import android.view.View;

import asia.liquidinc.ekyc.repackage.AutoVerificationRestartDialogFragment;

/** Forwards clicks to one of the {@link AutoVerificationRestartDialogFragment} handlers, selected by {@code mode}. */
public final class ClickForwarder implements View.OnClickListener {
    public final int mode;
    public final AutoVerificationRestartDialogFragment target;

    public ClickForwarder(AutoVerificationRestartDialogFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: target.onConfirmClick(view); return;
            default: target.onRetryClick(view); return;
        }
    }

}
