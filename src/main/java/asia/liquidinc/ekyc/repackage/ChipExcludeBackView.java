/*
 * Shows the driver's licence chip steps in one inflated layout. bind switches the PIN panel for
 * each ChipGuideStep2, and getNextInfo reads the typed PINs back as NextInfo; the state field ties
 * the two together, since both check the bound step's ordinal. The host wires the next button, the
 * PIN input listener and the update listener through the setters. The update listener must be set
 * before the first bind that gets past its early return, because bind calls it every time. Only
 * the next button's enabled flag survives a saved and restored instance state.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.customizable.widget.LiquidPositiveButton;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipDriverLicenseInputPinView;

/**
 * The driver's licence chip steps (ChipGuideStep2). The PIN view is shown on the PIN input step
 * only; the PINs there go on as the DRIVER_LICENSE_PIN1 and DRIVER_LICENSE_PIN2 inputs.
 */
public final class ChipExcludeBackView extends RelativeLayout implements ChipContentView, NextButtonListener {
    /**
     * The step bound last; null until the first bind, so getNextInfo returns null before then.
     */
    public ChipGuideStep2 state;
    public final LiquidPositiveButton nextButton;
    public final ScrollView scrollView;
    public final ChipDriverLicenseInputPinView pinView;
    public ProgressListener2 listener;

    public ChipExcludeBackView(Context context, int defStyle) {
        super(context, null, defStyle);
        LayoutInflater.from(context).inflate(R.layout.he_chip_driver_license_view, this, true);
        this.nextButton = (LiquidPositiveButton) findViewById(R.id.nextButton);
        this.scrollView = (ScrollView) findViewById(R.id.scrollView);
        this.pinView = (ChipDriverLicenseInputPinView) findViewById(R.id.eKycHeChipDriverLicensePinView);
    }

    @Override
    public final void setNextEnabled(boolean enabled) {
        this.nextButton.setEnabled(enabled);
    }

    /** A null step or args, or the step already shown, changes nothing. */
    @Override
    public final void bind(ChipBindable bindable, CallbackArgs args) {
        ChipGuideStep2 step = (ChipGuideStep2) bindable;
        if (step == null || args == null || this.state == step) {
            return;
        }
        this.state = step;
        // Each step change starts with Next enabled; on the PIN step the PIN view, linked to this
        // view as its NextButtonListener, can turn it off again through setNextEnabled.
        this.nextButton.setEnabled(true);
        // The link is cleared before the fields are filled and set again only on ordinal 1, so on
        // any other step the hidden PIN view holds no link to this button.
        this.pinView.setChangeNextButtonStatus(null);
        if (step.ordinal() == 1) {
            this.pinView.setVisibility(VISIBLE);
            CardInput pin1 = args.getInput(CardInputType.DRIVER_LICENSE_PIN1);
            CardInput pin2 = args.getInput(CardInputType.DRIVER_LICENSE_PIN2);
            // A missing input shows as an empty field, so a first visit starts blank and a later
            // visit shows the PINs entered before.
            this.pinView.pin1EditView.setInputFieldText(pin1 != null ? pin1.getValue() : "");
            this.pinView.pin2EditView.setInputFieldText(pin2 != null ? pin2.getValue() : "");
            this.pinView.setChangeNextButtonStatus(this);
            this.pinView.refreshViews();
        } else {
            this.pinView.setVisibility(GONE);
        }
        this.nextButton.setText(step.textResId);
        this.scrollView.scrollTo(0, 0);
        // Reached on every step change, so the listener must already be set.
        this.listener.onUpdate(step);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The superclass state is wrapped under "super" so onRestoreInstanceState can unwrap it.
        // The bound step is not saved, so after a restore state is null and the next bind applies
        // whatever step it gets.
        bundle.putParcelable("super", super.onSaveInstanceState());
        bundle.putBoolean("nextButtonEnabled", this.nextButton.isEnabled());
        return bundle;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            state = bundle.getParcelable("super");
            this.nextButton.setEnabled(bundle.getBoolean("nextButtonEnabled"));
        }
        super.onRestoreInstanceState(state);
    }

    public void setNextButtonListener(View.OnClickListener listener) {
        this.nextButton.setOnClickListener(listener);
    }

    public void setOnDriverLicenseInputListener(PinInputListener listener) {
        this.pinView.setPinInputListener(listener);
    }

    public void setOnViewUpdatedListener(ProgressListener2 listener) {
        this.listener = listener;
    }

    /** The two PINs on the PIN input step, else null. */
    public NextInfo getNextInfo() {
        // The two entries are added in PIN1, PIN2 order from the fields' current text.
        if (this.state == null || this.state.ordinal() != 1) {
            return null;
        }
        NextInfo nextInfo = new NextInfo();
        nextInfo.entries.add(new ResultPair3(CardInputType.DRIVER_LICENSE_PIN1, new DriverLicensePinInput(this.pinView.pin1EditView.getInputFieldText())));
        nextInfo.entries.add(new ResultPair3(CardInputType.DRIVER_LICENSE_PIN2, new DriverLicensePinInput(this.pinView.pin2EditView.getInputFieldText())));
        return nextInfo;
    }
}
