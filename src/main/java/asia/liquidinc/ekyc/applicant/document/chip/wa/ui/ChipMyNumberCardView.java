package asia.liquidinc.ekyc.applicant.document.chip.wa.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import asia.liquidinc.ekyc.repackage.Action3;
import asia.liquidinc.ekyc.repackage.ChipReadingStep;
import asia.liquidinc.ekyc.repackage.CredentialType;
import asia.liquidinc.ekyc.repackage.NextInfo;

/**
 * The content of the wa My Number card reading screen (ChipReadingFragment3): it shows the read's
 * steps and reports them, the next button, the function switch and the QR code scan button to the
 * listeners the screen sets. Its input panels are not written yet (no layout names them), so
 * getNextInfo() carries only what they put into nextInfo.
 */
public class ChipMyNumberCardView extends RelativeLayout {
    public View.OnClickListener nextButtonListener;
    public Action3 switchFunctionListener;
    public CardViewUpdatedListener viewUpdatedListener;
    public Action3 scanQrCodeButtonListener;
    public ChipReadingStep currentStep;
    public CredentialType secondCredentialType = CredentialType.MY_NUMBER_CARD_12DIGIT_MY_NUMBER;
    /** The input entered at the current step. */
    public NextInfo nextInfo = new NextInfo();

    public ChipMyNumberCardView(Context context) {
        super(context);
    }

    public ChipMyNumberCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChipMyNumberCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNextButtonListener(View.OnClickListener listener) {
        this.nextButtonListener = listener;
    }

    public void setOnSwitchFunctionListener(Action3 listener) {
        this.switchFunctionListener = listener;
    }

    public void setOnViewUpdatedListener(CardViewUpdatedListener listener) {
        this.viewUpdatedListener = listener;
    }

    public void setOnClickScanQrCodeButtonListener(Action3 listener) {
        this.scanQrCodeButtonListener = listener;
    }

    /** Moves to the step (a step already shown changes nothing) and tells the listener. */
    public void showStep(ChipReadingStep step) {
        if (step == null || step == currentStep) {
            return;
        }
        currentStep = step;
        nextInfo = new NextInfo();
        if (viewUpdatedListener != null) {
            viewUpdatedListener.onViewUpdated(step, secondCredentialType);
        }
    }

    public final void onSwitchFunctionClicked(View view) {
        if (switchFunctionListener != null) {
            switchFunctionListener.run();
        }
    }

    public final void onScanQrCodeClicked(View view) {
        if (scanQrCodeButtonListener != null) {
            scanQrCodeButtonListener.run();
        }
    }

    public NextInfo getNextInfo() {
        return nextInfo;
    }
}
