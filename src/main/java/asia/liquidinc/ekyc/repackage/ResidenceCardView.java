/*
 * Residence card screen for the chip flow that shows exactly one of four child panels, chosen by
 * the ChipScreenStep passed to bind. The panels are the reading guideline, number input,
 * explanation and capture guideline. bind switches the panel, re-enables and relabels the next
 * button, scrolls to the top and notifies the ViewUpdatedListener. On the input step this view
 * also acts as the input panel's NextButtonListener, so typed text can enable or disable the
 * button. getNextInfo then collects the typed card number. setOnViewUpdatedListener must be called
 * before the first effective bind, because bind calls the listener without a null check.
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

import asia.liquidinc.ekyc.applicant.common.ui.customizable.widget.LiquidPositiveButton;
import asia.liquidinc.ekyc.applicant.common.ui.widget.LiquidOverlapActionFieldLayout;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipResidenceCardCaptureGuidelineView;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.LiquidChipResidenceCardExplanationFirstView;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.LiquidChipResidenceCardInputDataView;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.LiquidChipResidenceCardReadingGuidelineView;

import java.util.HashSet;
import java.util.Iterator;

public final class ResidenceCardView extends RelativeLayout implements ChipContentView, NextButtonListener {
    /**
     * The panels that showOnly switches between. The constructor fills this set with the four
     * panels.
     */
    public final HashSet childViews = new HashSet<>();
    /**
     * Last bound step. It starts null, and bind ignores a step equal to it, so rebinding the same
     * step leaves the typed input untouched.
     */
    public ChipScreenStep state;
    public final LiquidPositiveButton nextButton;
    public ViewUpdatedListener listener;
    public final ScrollView scrollView;
    public final ChipResidenceCardCaptureGuidelineView captureView;
    public final LiquidChipResidenceCardExplanationFirstView explanationView;
    public final LiquidChipResidenceCardInputDataView inputDataView;
    public final LiquidChipResidenceCardReadingGuidelineView guidelineView;

    @Override // asia.liquidinc.ekyc.repackage.NextButtonListener
    public final void setNextEnabled(boolean enabled) {
        this.nextButton.setEnabled(enabled);
    }

    @Override // asia.liquidinc.ekyc.repackage.ChipContentView
    public final void bind(ChipBindable step, CallbackArgs applicantData) {
        ChipScreenStep chipScreenStep = (ChipScreenStep) step;
        // A null step, null data or the already bound step makes bind do nothing.
        if (chipScreenStep != null && applicantData != null && this.state != chipScreenStep) {
            this.state = chipScreenStep;
            this.nextButton.setEnabled(true);
            // The input panel's listener is detached on every switch and reattached only for
            // ordinal 1, so other steps never have their button toggled by that panel.
            this.inputDataView.setChangeNextButtonStatus(null);
            // Ordinal 0 shows the guideline, 1 the input, 2 to 4 the explanation and 5 the capture
            // panel. Any other ordinal keeps the current panel but is still relabelled, scrolled
            // and reported.
            switch (chipScreenStep.ordinal()) {
                case 0:
                    showOnly(this.guidelineView);
                    break;
                case 1:
                    showOnly(this.inputDataView);
                    // Makes this view the panel's listener so that its enable and disable calls
                    // reach the next button.
                    this.inputDataView.setChangeNextButtonStatus(this);
                    LiquidChipResidenceCardInputDataView liquidChipResidenceCardInputDataView = this.inputDataView;
                    CardInputType inputType = CardInputType.RESIDENCE_CARD;
                    // Fields are prefilled from applicant data only when the stored input is a
                    // ResidenceCardNumberInput. Otherwise they are cleared, so values from an
                    // earlier bind are not carried over.
                    CardInput input = applicantData.getInput(inputType);
                    if (input instanceof ResidenceCardNumberInput) {
                        ResidenceCardNumberInput configHolder = (ResidenceCardNumberInput) input;
                        String prefix = configHolder.prefix;
                        String infix = configHolder.infix;
                        String suffix = configHolder.suffix;
                        liquidChipResidenceCardInputDataView.prefixView.setText(prefix);
                        liquidChipResidenceCardInputDataView.infixView.setText(infix);
                        liquidChipResidenceCardInputDataView.suffixView.setText(suffix);
                    } else {
                        liquidChipResidenceCardInputDataView.prefixView.setText("");
                        liquidChipResidenceCardInputDataView.infixView.setText("");
                        liquidChipResidenceCardInputDataView.suffixView.setText("");
                    }
                    NextButtonListener nextButtonListener = liquidChipResidenceCardInputDataView.nextButtonListener;
                    if (nextButtonListener != null) {
                        // The button stays enabled only when the prefix field has text. For
                        // example, an empty prefix turns off the button that was enabled above.
                        nextButtonListener.setNextEnabled(liquidChipResidenceCardInputDataView.prefixView.getText().length() > 0);
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    showOnly(this.explanationView);
                    break;
                case 5:
                    showOnly(this.captureView);
                    break;
            }
            // The step's titleResId becomes the button label.
            this.nextButton.setText(chipScreenStep.titleResId);
            this.scrollView.scrollTo(0, 0);
            // Throws NullPointerException when no listener has been set.
            this.listener.onViewUpdated(chipScreenStep);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super", super.onSaveInstanceState());
        bundle.putBoolean("nextButtonEnabled", this.nextButton.isEnabled());
        return bundle;
    }

    public void setOnViewUpdatedListener(ViewUpdatedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        Parcelable parcelable2;
        // A non-Bundle state goes to the superclass unchanged and leaves the button as it is.
        if (!(parcelable instanceof Bundle)) {
            parcelable2 = parcelable;
        } else {
            Bundle bundle = (Bundle) parcelable;
            parcelable2 = bundle.getParcelable("super");
            this.nextButton.setEnabled(bundle.getBoolean("nextButtonEnabled"));
        }
        // The superclass always receives its own nested state, never the wrapping Bundle.
        super.onRestoreInstanceState(parcelable2);
    }

    public void setNextButtonListener(View.OnClickListener onClickListener) {
        this.nextButton.setOnClickListener(onClickListener);
    }

    public void setOnResidenceInputListener(ResidenceInputListener residenceInputListener) {
        LiquidChipResidenceCardInputDataView liquidChipResidenceCardInputDataView = this.inputDataView;
        // Null-checks the panel before forwarding the listener.
        if (liquidChipResidenceCardInputDataView != null) {
            liquidChipResidenceCardInputDataView.setOnResidenceInputListener(residenceInputListener);
        }
    }

    public final void showOnly(ViewGroup viewGroup) {
        // Only the four registered panels are accepted; any other view throws
        // IllegalArgumentException.
        if (!this.childViews.contains(viewGroup)) {
            throw new IllegalArgumentException("view is not child view");
        }
        // Hides every panel first and then shows the target, so exactly one panel is visible.
        Iterator it = this.childViews.iterator();
        while (it.hasNext()) {
            ((View) it.next()).setVisibility(View.GONE);
        }
        viewGroup.setVisibility(View.VISIBLE);
    }

    public NextInfo getNextInfo() {
        // Only the input step (ordinal 1) yields data; other steps return null. bind must have set
        // state first, because a null state throws here.
        if (this.state.ordinal() != 1) {
            return null;
        }
        NextInfo nextInfo = new NextInfo();
        CardInputType inputType = CardInputType.RESIDENCE_CARD;
        // Built from what is currently typed in the panel, not from the applicant data used to
        // prefill it.
        ResidenceCardNumberInput configHolder = new ResidenceCardNumberInput(this.inputDataView.getPrefixAlphabet(), this.inputDataView.getInfixNumber(), this.inputDataView.getSuffixAlphabet());
        nextInfo.entries.add(new ResultPair3(inputType, configHolder));
        return nextInfo;
    }

    public ResidenceCardView(Context context, int defStyle) {
        super(context, null, 0);
        // Inflating with attachToRoot true makes this view the parent, so findViewById on this
        // view finds the inflated children.
        LayoutInflater.from(context).inflate(2131559085, this, true);
        this.nextButton = (LiquidPositiveButton) findViewById(2131363342);
        this.guidelineView = (LiquidChipResidenceCardReadingGuidelineView) findViewById(2131362341);
        this.inputDataView = (LiquidChipResidenceCardInputDataView) findViewById(2131362336);
        this.explanationView = (LiquidChipResidenceCardExplanationFirstView) findViewById(2131362335);
        this.captureView = (ChipResidenceCardCaptureGuidelineView) findViewById(2131362334);
        // Registering the panels here is what lets showOnly accept them.
        this.childViews.add(this.guidelineView);
        this.childViews.add(this.inputDataView);
        this.childViews.add(this.explanationView);
        this.childViews.add(this.captureView);
        this.scrollView = (ScrollView) findViewById(2131362342);
        ((LiquidOverlapActionFieldLayout) findViewById(2131363630)).setFollowSizeView(findViewById(2131362497));
    }
}
