/*
 * Click listener that calls the dialog's onNegativeClicked first and only then dismisses the
 * dialog.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final BaseConfirmDialog dialog;

    public DismissClickListener(BaseConfirmDialog baseConfirmDialog) {
        this.dialog = baseConfirmDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.onNegativeClicked();
        this.dialog.dismiss();
    }
}
