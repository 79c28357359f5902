/*
 * Reads the owner fragment's presenter when the click happens, not when the listener is built,
 * then calls onAction; the clicked view is ignored.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
  public final FaceVerificationFragment owner;

  public ActionClickListener(
      FaceVerificationFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    FaceVerificationPresenter presenter = owner.presenter;
    presenter.onAction();
  }
}
