/*
 * Forwards taps to the static CardInputDialogFragment.onConfirm with the dialog given at
 * construction.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

/**
 * Confirms the input dialog's current entry when tapped.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final CardInputDialogFragment dialog;

    public ConfirmClickListener(CardInputDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The tapped view is unused; the stored dialog is the one confirmed.
        CardInputDialogFragment.onConfirm(dialog);
    }
}
