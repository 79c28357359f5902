/*
 * Shows the special permanent resident certificate's chip steps by keeping four panels in one
 * layout and making just one of them visible per bound ChipGuideStep through showOnly. bind picks
 * the panel, sets the button text and scroll position, then tells the ResultListener3. While
 * ordinal 1 is bound, getNextInfo turns the input panel's three fields into a
 * ResidenceCardNumberInput. The listener must be set before any bind that changes the step. Only
 * the next button's enabled flag is kept across saved instance state.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.customizable.widget.LiquidPositiveButton;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipResidenceCardCaptureGuidelineView;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.LiquidChipResidenceCardExplanationFirstView;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.LiquidChipResidenceCardInputDataView;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.LiquidChipResidenceCardReadingGuidelineView;

import java.util.HashSet;

/**
 * The special permanent resident certificate's chip steps: the same four panels as ResidenceCardView
 * (guideline, number input, explanation, capture guideline), shown one at a time by the bound
 * ChipGuideStep. The number typed goes on as the SPECIAL_PERMANENT_RESIDENT_CERTIFICATE input.
 */
public final class ChipPermanentView extends RelativeLayout implements ChipContentView, NextButtonListener {
    /**
     * The four panels registered in the constructor; showOnly accepts only these. A HashSet is
     * enough because the order in which they are hidden does not matter.
     */
    public final HashSet<View> childViews = new HashSet<>();
    /**
     * null until the first bind; bind returns early when the same step is bound again.
     */
    public ChipGuideStep state;
    public final LiquidPositiveButton nextButton;
    public ResultListener3 listener;
    public final ScrollView scrollView;
    public final LiquidChipResidenceCardReadingGuidelineView guidelineView;
    public final LiquidChipResidenceCardInputDataView inputDataView;
    public final LiquidChipResidenceCardExplanationFirstView explanationView;
    public final ChipResidenceCardCaptureGuidelineView captureView;

    public ChipPermanentView(Context context, int defStyle) {
        super(context, null, defStyle);
        LayoutInflater.from(context).inflate(R.layout.he_chip_permanent_view, this, true);
        this.nextButton = (LiquidPositiveButton) findViewById(R.id.nextButton);
        this.scrollView = (ScrollView) findViewById(R.id.scrollView);
        this.guidelineView = (LiquidChipResidenceCardReadingGuidelineView) findViewById(R.id.eKycHeChipPermanentGuidelineView);
        this.inputDataView = (LiquidChipResidenceCardInputDataView) findViewById(R.id.eKycHeChipPermanentInputDataView);
        this.explanationView = (LiquidChipResidenceCardExplanationFirstView) findViewById(R.id.eKycHeChipPermanentExplanationView);
        this.captureView = (ChipResidenceCardCaptureGuidelineView) findViewById(R.id.eKycHeChipPermanentCaptureView);
        this.childViews.add(this.guidelineView);
        this.childViews.add(this.inputDataView);
        this.childViews.add(this.explanationView);
        this.childViews.add(this.captureView);
    }

    @Override
    public final void setNextEnabled(boolean enabled) {
        this.nextButton.setEnabled(enabled);
    }

    /** A null step or args, or the step already shown, changes nothing. */
    @Override
    public final void bind(ChipBindable bindable, CallbackArgs args) {
        ChipGuideStep step = (ChipGuideStep) bindable;
        if (step == null || args == null || this.state == step) {
            return;
        }
        this.state = step;
        // Next starts enabled on each step change; only the input step below may turn it off
        // again.
        this.nextButton.setEnabled(true);
        // Cleared here and set again only in case 1, so panels other than the input never drive
        // this button.
        this.inputDataView.setChangeNextButtonStatus(null);
        // Ordinals 2, 3 and 4 share the explanation panel. Any ordinal not listed leaves the
        // panels as they were, but the button text and the listener call below still happen.
        switch (step.ordinal()) {
            case 0:
                showOnly(this.guidelineView);
                break;
            case 1: {
                showOnly(this.inputDataView);
                this.inputDataView.setChangeNextButtonStatus(this);
                CardInput input = args.getInput(CardInputType.SPECIAL_PERMANENT_RESIDENT_CERTIFICATE);
                // Only a ResidenceCardNumberInput refills the three fields. A missing input, or
                // one of another type, clears them all, so no number is carried over from an
                // earlier bind.
                if (input instanceof ResidenceCardNumberInput) {
                    ResidenceCardNumberInput number = (ResidenceCardNumberInput) input;
                    this.inputDataView.prefixView.setText(number.prefix);
                    this.inputDataView.infixView.setText(number.infix);
                    this.inputDataView.suffixView.setText(number.suffix);
                } else {
                    this.inputDataView.prefixView.setText("");
                    this.inputDataView.infixView.setText("");
                    this.inputDataView.suffixView.setText("");
                }
                // Next is enabled only when the prefix field has text; for example, a saved number
                // with an empty prefix leaves Next disabled until one is typed.
                NextButtonListener nextButtonListener = this.inputDataView.nextButtonListener;
                if (nextButtonListener != null) {
                    nextButtonListener.setNextEnabled(this.inputDataView.prefixView.getText().length() > 0);
                }
                break;
            }
            case 2:
            case 3:
            case 4:
                showOnly(this.explanationView);
                break;
            case 5:
                showOnly(this.captureView);
                break;
            default:
                break;
        }
        this.nextButton.setText(step.textResId);
        this.scrollView.scrollTo(0, 0);
        // Called on every step change, so the listener must have been set by then.
        this.listener.onResult(step);
    }

    public final void showOnly(ViewGroup view) {
        // Any view outside the four registered panels is rejected before a single visibility
        // changes.
        if (!this.childViews.contains(view)) {
            throw new IllegalArgumentException("view is not child view");
        }
        for (View child : this.childViews) {
            child.setVisibility(GONE);
        }
        view.setVisibility(VISIBLE);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Wrapped under "super" for onRestoreInstanceState to unwrap; the bound step is not kept.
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

    public void setOnResidenceInputListener(ResidenceInputListener listener) {
        this.inputDataView.setOnResidenceInputListener(listener);
    }

    public void setOnViewUpdatedListener(ResultListener3 listener) {
        this.listener = listener;
    }

    /** The typed number on the input step, else null. */
    public NextInfo getNextInfo() {
        // The number is built from the fields as they stand now, through the prefix, infix and
        // suffix getters; null before the first bind and on every other step.
        if (this.state == null || this.state.ordinal() != 1) {
            return null;
        }
        NextInfo nextInfo = new NextInfo();
        ResidenceCardNumberInput number = new ResidenceCardNumberInput(this.inputDataView.getPrefixAlphabet(),
                this.inputDataView.getInfixNumber(), this.inputDataView.getSuffixAlphabet());
        nextInfo.entries.add(new ResultPair3(CardInputType.SPECIAL_PERMANENT_RESIDENT_CERTIFICATE, number));
        return nextInfo;
    }
}
