/*
 * Click listener that runs the dialog's onConfirm before dismissing it, so the confirm work
 * happens while the dialog is still shown.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {
  public final MessageDialogFragment dialog;

  public DismissClickListener2(MessageDialogFragment messageDialogFragment) {
    this.dialog = messageDialogFragment;
  }

  @Override
  public final void onClick(View view) {
    this.dialog.onConfirm();
    this.dialog.dismiss();
  }
}
