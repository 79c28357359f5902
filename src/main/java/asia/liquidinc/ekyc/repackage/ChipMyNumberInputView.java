/*
 * Shows one of four child panels at a time (reading guideline, collation data entry, 12-digit
 * number entry, explanation), chosen by the ChipRequestB state passed to bind. bind fills the
 * chosen panel from the card inputs in CallbackArgs, sets the next button, and then reports the
 * state to viewUpdatedListener. getNextInfo later reads the same panels back into a NextInfo for
 * the last bound state, so it needs at least one bind first. Only the visible panel holds
 * listeners, each a DelegatingListener wrapping this view. The next button's enabled flag and the
 * selected second credential type are saved and restored through a Bundle.
 * setOnViewUpdatedListener must be called before any bind that gets past its early returns.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.bridge.DelegatingListener;
import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.customizable.widget.LiquidPositiveButton;
import asia.liquidinc.ekyc.applicant.common.ui.widget.LiquidOverlapActionFieldLayout;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipMyNumberExplanationFirstView;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipMyNumberInput12digitNumberView;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipMyNumberInputDataView;
import asia.liquidinc.ekyc.applicant.document.chip.wa.ui.ChipMyNumberReadGuidelineView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

public final class ChipMyNumberInputView extends RelativeLayout
        implements ChipContentView, BooleanListener {

    public final ChipMyNumberExplanationFirstView explanationFirstView;
    public final ChipMyNumberInputDataView inputDataView;
    public final ChipMyNumberInput12digitNumberView inputTwelveDigitView;
    public final LiquidPositiveButton nextButton;
    public final ChipMyNumberReadGuidelineView readGuidelineView;
    public final LiquidOverlapActionFieldLayout overlapActionLayout;

    /**
     * The four panels that showChildView switches between; showChildView rejects any view not in
     * this set.
     */
    public final HashSet<View> childViews = new HashSet<>();
    public final ScrollView scrollView;
    /**
     * Last panel made visible by showChildView; onChanged reads it to find the PIN field.
     */
    public View currentChildView;
    public StateSource myNumberInputListener;
    public OnViewUpdatedListener viewUpdatedListener;
    /**
     * Last state accepted by bind, compared by identity to skip repeats; getNextInfo switches on
     * its ordinal.
     */
    public ChipRequestB currentState;
    /**
     * Decides which CardInputType getNextInfo files the 12-digit entry under; only a restored
     * instance state changes it.
     */
    public CredentialType secondCredentialType = CredentialType.MY_NUMBER_CARD_12DIGIT_MY_NUMBER;

    public ChipMyNumberInputView(Context context, int explicitStyle) {
        super(context, null, 0);
        // The layout is inflated into this view, so every findViewById below searches this view's
        // own children.
        LayoutInflater.from(context).inflate(R.layout.view_chip_my_number_input, this, true);
        nextButton = findViewById(R.id.mainButton);
        readGuidelineView = findViewById(R.id.myNumberRead_Guideline_ChipMyNumberReadGuidelineView);
        childViews.add(readGuidelineView);
        inputDataView = findViewById(R.id.myNumberRead_Input_Data_ChipMyNumberInputDataView);
        childViews.add(inputDataView);
        inputTwelveDigitView = findViewById(R.id.myNumberRead_Input_12DigitNumber_ChipMyNumberInput12DigitNumberView);
        childViews.add(inputTwelveDigitView);
        explanationFirstView = findViewById(R.id.myNumberRead_Explanation_First_ChipMyNumberExplanationFirstView);
        childViews.add(explanationFirstView);
        scrollView = findViewById(R.id.scrollView);
        overlapActionLayout = findViewById(R.id.overlapActionLayout);
        // Only the overlap action layout's height is used later, when onChanged scrolls the PIN
        // field clear of it.
        overlapActionLayout.setFollowSizeView(findViewById(R.id.footerView));
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle written by onSaveInstanceState is unpacked; any other state goes straight
        // to the superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable parcelable = bundle.getParcelable("super");
            nextButton.setEnabled(bundle.getBoolean("nextButtonEnabled"));
            Serializable serializable = bundle.getSerializable("selected2ndCredentialType");
            // A missing or differently typed entry leaves the current credential type unchanged.
            if (serializable instanceof CredentialType) {
                setSelected2ndCredentialType((CredentialType) serializable);
            }
            state = parcelable;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The superclass state is nested under "super" so that restore can hand it back unchanged;
        // the keys must match those read in onRestoreInstanceState.
        bundle.putParcelable("super", super.onSaveInstanceState());
        boolean enabled = nextButton.isEnabled();
        bundle.putBoolean("nextButtonEnabled", enabled);
        bundle.putSerializable("selected2ndCredentialType", secondCredentialType);
        return bundle;
    }

    @Override
    public void bind(ChipBindable state, CallbackArgs args) {
        final ChipRequestB myNumberReadState = (ChipRequestB) state;

        if (myNumberReadState == null) {
            return;
        }
        if (args == null) {
            return;
        }
        if (currentState == myNumberReadState) {
            return;
        }
        currentState = myNumberReadState;
        // Every accepted state change re-enables the button, whatever was restored or set before.
        nextButton.setEnabled(true);

        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        // Detaches every panel's listeners before a new panel is chosen; showChildView then
        // attaches listeners to the chosen panel only.
        for (View childView : childViews) {
            if (childView instanceof ValidatedResultSource) {
                ((ValidatedResultSource) childView).setValidatedResultListener(null);
            }
            if (childView instanceof ReportViewHostAlt) {
                ((ReportViewHostAlt) childView).setReportViewActionListener(null);
            }
        }

        // Ordinal 0 shows the guideline, 1 and 2 the data entry, 3 the 12-digit entry, 4 to 6 the
        // explanation; any other ordinal keeps the current panel but still updates the button text
        // and scroll position.
        switch (myNumberReadState.ordinal()) {
            case 0:
                showChildView(readGuidelineView);
                break;

            case 1:
            case 2:
                showChildView(inputDataView);
                final int cardTypeOrdinal = args.cardKind.ordinal();
                // Only card kind ordinals 1 and 20 replace the title; any other kind keeps the
                // title the panel already shows.
                if (cardTypeOrdinal == 1) {
                    inputDataView.titleView.setText(2131820914);
                } else if (cardTypeOrdinal == 20) {
                    inputDataView.titleView.setText(2131822522);
                }
                // Stored collation input prefills the fields, so returning to this state shows
                // what was entered earlier.
                final CardInput cardInput = args.getInput(CardInputType.MY_NUMBER_CARD_COLLATION_NUMBER_B);
                if (cardInput instanceof MyNumberCollationInput) {
                    final MyNumberCollationInput collationInput = (MyNumberCollationInput) cardInput;
                    inputDataView.setBirthday(collationInput.birthday);
                    inputDataView.setExpireYear(collationInput.expireYear);
                    inputDataView.setSecurityCode(collationInput.securityCode);
                } else {
                    // no stored collation input: clear all fields
                    inputDataView.birthYearField.setText("");
                    inputDataView.birthMonthField.setText("");
                    inputDataView.birthDayField.setText("");
                    inputDataView.expireYearField.setText("");
                    inputDataView.securityCodeField.setText("");
                    inputDataView.birthday = null;
                    inputDataView.expireYear = 0;
                    inputDataView.securityCode = null;
                }
                // Runs after every field is set or cleared, so it sees the final values.
                inputDataView.refresh();
                break;

            case 3:
                showChildView(inputTwelveDigitView);
                // Whatever value was stored earlier for the 12-digit number is put back into the
                // PIN field.
                String myNumberInput = args.getInput(CardInputType.MY_NUMBER_CARD_12DIGIT_MY_NUMBER).getValue();
                inputTwelveDigitView.pinInputView.setPinValue(myNumberInput);
                break;

            case 4:
            case 5:
            case 6:
                showChildView(explanationFirstView);
                break;
            default:
                break;

        }
        nextButton.setText(myNumberReadState.buttonTextId);
        // Each new state starts scrolled to the top.
        scrollView.scrollTo(0, 0);

        final CredentialType selected2ndCredentialType = secondCredentialType;
        viewUpdatedListener.onViewUpdated(myNumberReadState, selected2ndCredentialType);
    }

    @Override
    public void onChanged(boolean isImmediate) {
        final View currentChildView = this.currentChildView;
        if (!isAttachedToWindow()) {
            return;
        }
        if (!(currentChildView instanceof MarkerB)) {
            return;
        }
        View inputView = ((ChipMyNumberInput12digitNumberView) (MarkerB) currentChildView).pinInputView;
        if (inputView == null) {
            return;
        } else if (!isImmediate) {
            return;
        }

        // Brings the PIN field's bottom edge up to the top of the action layout. Example: top 900,
        // height 100 gives 1000; view height 1000 minus overlap 300 gives 700; toY 300. A negative
        // result is clamped to 0 by ScrollView.
        final int calculatedTop = inputView.getTop() + inputView.getHeight();
        final int overlappedHeight = getHeight() - overlapActionLayout.getHeight();
        int toY = calculatedTop - overlappedHeight;
        scrollView.smoothScrollTo(0, toY);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The registry list is static and shared, so adding to it and removing from it both lock
        // on the registry class; each attach is matched by the removal in onDetachedFromWindow.
        synchronized (ListenerRegistry.class) {
            ListenerRegistry.listeners.add(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        synchronized (ListenerRegistry.class) {
            ListenerRegistry.listeners.remove(this);
        }
    }

    public void setNextButtonListener(View.OnClickListener nextButtonListener) {
        nextButton.setOnClickListener(nextButtonListener);
    }

    public void setOnMyNumberInputListener(StateSource myNumberInputListener) {
        this.myNumberInputListener = myNumberInputListener;
    }

    /**
     * Private, and called only from onRestoreInstanceState.
     */
    private void setSelected2ndCredentialType(CredentialType secondCredentialType) {
        this.secondCredentialType = secondCredentialType;
    }

    public void setOnViewUpdatedListener(OnViewUpdatedListener viewUpdatedListener) {
        this.viewUpdatedListener = viewUpdatedListener;
    }

    /**
     * Each role gets its own DelegatingListener around this view; panels implementing neither
     * interface get no listener.
     */
    private void setChildViewListener(View childView) {
        if (childView instanceof ValidatedResultSource) {
            ((ValidatedResultSource) childView).setValidatedResultListener(new DelegatingListener(this));
        }

        if (childView instanceof ReportViewHostAlt) {
            ((ReportViewHostAlt) childView).setReportViewActionListener(new DelegatingListener(this));
        }
    }

    /**
     * Maps the action's AuthStateStore ordinal to an event code (0 to "22", 1 to "23", 2 to "24",
     * 3 to "29"); any other ordinal returns without logging.
     */
    public void reportAction(int action) {
        final String eventCode;
        switch (AuthStateStore.ordinal(action)) {
            case 0:
                eventCode = "22";
                break;

            case 1:
                eventCode = "23";
                break;

            case 2:
                eventCode = "24";
                break;

            case 3:
                eventCode = "29";
                break;

            default:
                return;
        }
        // Assumes the input listener is a StateHolder2 and the reporter sink an
        // EventLogger; otherwise the cast throws.
        ChipEventReporter reporter = ((StateHolder2) myNumberInputListener).state.presenter.reporter;
        ProcessingMarker sink = reporter.eventSink;
        // The event key combines the reporter's source with the code, and the payload carries an
        // empty list.
        FourPartKey eventKey = SessionCodec.encode(reporter.source, eventCode);
        ArrayList list = new ArrayList<>();
        String key = eventKey.toString();
        RequestPayload event = new RequestPayload(key, list);
        ((LocalProcessingMarker) sink).log(event);
    }

    /**
     * Hides every panel, shows the given one, records it as current, and moves listeners onto it
     * alone, so hidden panels cannot call back.
     */
    private void showChildView(ViewGroup childView) {
        if (childViews.contains(childView) == false) {
            throw new IllegalArgumentException("view is not child view");
        }

        for (View targetView : childViews) {
            targetView.setVisibility(GONE);
        }
        childView.setVisibility(VISIBLE);
        currentChildView = childView;

        for (View targetView : childViews) {
            if(targetView instanceof  ValidatedResultSource){
                ((ValidatedResultSource) targetView).setValidatedResultListener(null);
            }
            if(targetView instanceof ReportViewHostAlt){
                ((ReportViewHostAlt) targetView).setReportViewActionListener(null);
            }
        }

        setChildViewListener(childView);
    }

    /**
     * Builds the entries to submit for the current state: collation input for ordinals 1 and 2,
     * the 12-digit number for 3, and null otherwise. Ordinals 1 and 2 need a non-null birthday in
     * the data panel.
     */
    public NextInfo getNextInfo() {
        final int modeNumber = currentState.ordinal();
        final NextInfo nextInfo;
        switch (modeNumber) {
            case 1:
                nextInfo = new CollationNextInfo(inputDataView.birthday.wareki);
                CardInputType collationType = CardInputType.MY_NUMBER_CARD_COLLATION_NUMBER_B;
                MyNumberCollationInput collationInput = new MyNumberCollationInput(inputDataView.getMyNumberBirthday(), inputDataView.getMyNumberExpireYear(), inputDataView.getMyNumberSecurityCode());
                nextInfo.entries.add(new ResultPair3(collationType, collationInput));
                break;
            case 2:
                nextInfo = new CollationNextInfo(inputDataView.birthday.wareki);
                CardInputType reenteredCollationType = CardInputType.MY_NUMBER_CARD_COLLATION_NUMBER_B;
                MyNumberCollationInput reenteredCollationInput = new MyNumberCollationInput(inputDataView.getMyNumberBirthday(), inputDataView.getMyNumberExpireYear(), inputDataView.getMyNumberSecurityCode());
                nextInfo.entries.add(new ResultPair3(reenteredCollationType, reenteredCollationInput));
                break;
            case 3:
                final CredentialType secondCredentialType = this.secondCredentialType;
                // Without a second credential type nothing can be keyed, so null is returned
                // instead of an empty NextInfo.
                if (secondCredentialType == null) {
                    return null;
                }
                nextInfo = new NextInfo();
                CardInputType cardInputType = secondCredentialType.inputType;
                // With the default type, the entry is keyed by the inputType of
                // MY_NUMBER_CARD_12DIGIT_MY_NUMBER.
                MyNumberDigitsInput digitsInput = new MyNumberDigitsInput(inputTwelveDigitView.getInputtedData());
                nextInfo.entries.add(new ResultPair3(cardInputType, digitsInput));
                break;
            default:
                nextInfo = null;
                break;
        }

        return nextInfo;
    }

    public void setNextButtonEnabled(boolean isEnabled) {
        nextButton.setEnabled(isEnabled);
    }

}
