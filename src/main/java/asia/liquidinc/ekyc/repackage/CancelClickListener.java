/*
 * Wires the card input dialog's cancel view to dismiss that dialog.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

/**
 * Closes the input dialog without storing anything.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final CardInputDialogFragment dialog;

    public CancelClickListener(CardInputDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not used; only the dialog it was built with is closed.
        dialog.dismiss();
    }
}
