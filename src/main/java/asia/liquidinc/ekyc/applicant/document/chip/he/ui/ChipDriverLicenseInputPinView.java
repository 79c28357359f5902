package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import asia.liquidinc.ekyc.R;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.ChipInputType;
import asia.liquidinc.ekyc.repackage.DriverLicenseInputView;
import asia.liquidinc.ekyc.repackage.FragmentHelper;
import asia.liquidinc.ekyc.repackage.InputAuthInfoLauncher;
import asia.liquidinc.ekyc.repackage.NextButtonListener;
import asia.liquidinc.ekyc.repackage.PinInputListener;

/**
 * Shows the driver's licence PIN 1 and PIN 2 fields. The input dialog writes the PINs it takes
 * into them and then calls refreshViews.
 */
public class ChipDriverLicenseInputPinView extends RelativeLayout implements DriverLicenseInputView {
    public final ChipDriverLicenseInputPinEditView pin1EditView;
    public final ChipDriverLicenseInputPinEditView pin2EditView;
    public PinInputListener pinInputListener;
    public NextButtonListener nextButtonListener;

    public ChipDriverLicenseInputPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.he_chip_driver_license_input_pin_view, this, true);
        this.pin1EditView = (ChipDriverLicenseInputPinEditView) findViewById(R.id.eKycHeChipDriverLicensePin1);
        this.pin2EditView = (ChipDriverLicenseInputPinEditView) findViewById(R.id.eKycHeChipDriverLicensePin2);
    }

    /** Next is enabled once both PINs are there. */
    public final void refreshViews() {
        NextButtonListener listener = this.nextButtonListener;
        if (listener != null) {
            listener.setNextEnabled(!pin1EditView.getInputFieldText().isEmpty() && !pin2EditView.getInputFieldText().isEmpty());
        }
    }

    public void setChangeNextButtonStatus(NextButtonListener listener) {
        this.nextButtonListener = listener;
    }

    public void setPinInputListener(PinInputListener listener) {
        this.pinInputListener = listener;
    }

    /**
     * A PIN field was tapped (PinInputClickListener): the input dialog for that PIN opens over the
     * screen fragment holding the view, with the PIN entered so far.
     */
    public static void onPinEntered(ChipDriverLicenseInputPinView view, ChipInputType type, String pin) {
        FragmentHelper.showDialog(FragmentManager.findFragment(view), new InputAuthInfoLauncher(view, type, pin));
    }
}
