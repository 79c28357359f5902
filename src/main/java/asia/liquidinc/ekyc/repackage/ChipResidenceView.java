package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.customizable.widget.LiquidPositiveButton;

/**
 * Content view for the permanent card steps of the signature-only modes. The next button shows
 * only on the capture guideline step.
 */
public final class ChipResidenceView extends RelativeLayout implements ChipContentView {
    public final LiquidPositiveButton nextButton;
    public ChipGuideStep currentStep;
    public ChipGuideListener viewUpdateListener;

    public ChipResidenceView(Context context, int mode) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.he_chip_permanent_card_capture_view, this, true);
        this.nextButton = (LiquidPositiveButton) findViewById(R.id.nextButton);
    }

    @Override
    public final void bind(ChipBindable step, CallbackArgs args) {
        ChipGuideStep guideStep = (ChipGuideStep) step;
        // The reading steps keep the button's space while it is hidden.
        nextButton.setVisibility(guideStep == ChipGuideStep.CHIP_CAPTURE_GUIDELINE ? View.VISIBLE : View.INVISIBLE);
        nextButton.setText(guideStep.textResId);
        // The listener must be set before the first bind, and hears only real step changes.
        if (currentStep != guideStep) {
            currentStep = guideStep;
            viewUpdateListener.onGuide(guideStep);
        }
    }

    /**
     * The capture steps collect no input, so there is nothing to hand on.
     */
    public NextInfo getNextInfo() {
        return null;
    }

    public void setNextButtonListener(View.OnClickListener onClickListener) {
        nextButton.setOnClickListener(onClickListener);
    }

    public void setOnViewUpdatedListener(ChipGuideListener viewUpdateListener) {
        this.viewUpdateListener = viewUpdateListener;
    }
}
