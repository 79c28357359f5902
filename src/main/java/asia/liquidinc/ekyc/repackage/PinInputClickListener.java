/*
 * On click, reads the text of the view's second PIN field and passes it to
 * ChipDriverLicenseInputPinView.onPinEntered. The text is tagged with the driver-license PIN2
 * input type, so this listener serves only the second field.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipDriverLicenseInputPinView;

public final class PinInputClickListener implements View.OnClickListener {
  public final ChipDriverLicenseInputPinView view;

  public PinInputClickListener(ChipDriverLicenseInputPinView pinView) {
    this.view = pinView;
  }

  @Override
  public final void onClick(View clickedView) {
    ChipDriverLicenseInputPinView pinView = this.view;
    ChipInputType inputType = ChipInputType.CHIP_INPUT_DRIVER_LICENSE_PIN2;
    String pin = pinView.pin2EditView.getInputFieldText();
    ChipDriverLicenseInputPinView.onPinEntered(pinView, inputType, pin);
  }
}
