/*
 * Hosts two input panels for a card's second credential, a four-digit PIN panel and a twelve-digit
 * number panel, and shows the one that matches the selected CredentialType. setCredentialType is
 * the single switch: it hides the keyboard, detaches listeners from both panels, swaps visibility
 * (with a fade when the type actually changes), reattaches listeners to the shown panel, prefills
 * it from credentialProvider, then notifies the type listener and the step listener.
 * credentialProvider must be set before a type takes effect; until then only the field is stored.
 * getInputView and getInputtedData follow the current type, and the type is kept across
 * instance-state save and restore.
 */
package asia.liquidinc.ekyc.applicant.document.chip.wa.ui;

import app.nav.TaskRunnable;

import listeners.CredentialInputCallbacks;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.ScrollClientHost;
import asia.liquidinc.ekyc.repackage.ChipReadRequest;
import asia.liquidinc.ekyc.repackage.CredentialType;
import asia.liquidinc.ekyc.repackage.FadeSwitchListener;
import asia.liquidinc.ekyc.repackage.FadeAnimations;
import asia.liquidinc.ekyc.repackage.MyNumberCardType;
import asia.liquidinc.ekyc.repackage.Acceptor;
import asia.liquidinc.ekyc.repackage.TypeChangeNotifier;
import asia.liquidinc.ekyc.repackage.ValidatedResultListener;
import asia.liquidinc.ekyc.repackage.ValidatedResultAware;
import asia.liquidinc.ekyc.repackage.InputViewProvider;
import asia.liquidinc.ekyc.repackage.OnStepChangedListener;
import asia.liquidinc.ekyc.repackage.ReportViewHost;
import asia.liquidinc.ekyc.repackage.ScrollClientListener;
import asia.liquidinc.ekyc.repackage.EmptyState;

import java.io.Serializable;

public class ChipMyNumberInput2ndCredentialView extends RelativeLayout implements InputViewProvider, ValidatedResultAware, TypeChangeNotifier, ScrollClientHost, ReportViewHost {
    public ValidatedResultListener validatedResultListener;
    public OnStepChangedListener reportViewActionListener;
    public Acceptor typeChangedListener;
    public ScrollClientListener scrollClientListener;
    /**
     * Panel used when the type's ordinal is 0; it is looked up from the inflated layout in the
     * three-argument constructor.
     */
    public final ChipMyNumberInput2ndCredentialPin4View pin4View;
    public final ChipMyNumberInput2ndCredential12digitNumberView digitNumberView;
    /**
     * Source of earlier entered values used to prefill a panel; while this is null,
     * setCredentialType only stores the type and returns.
     */
    public ChipReadRequest credentialProvider;
    /**
     * The panel for the current type; it stays null until setCredentialType runs with a provider
     * and ordinal 0 or 1, so getInputView returns null before then.
     */
    public RelativeLayout currentView;
    /**
     * Stored even when setCredentialType returns early, so getCredentialType and saved state
     * reflect the last request, not necessarily what is displayed.
     */
    public CredentialType credentialType = null;
    /**
     * Holds the shared fadeOut animation; each switch replaces its animation listener, so only the
     * latest FadeSwitchListener is attached to it.
     */
    public final FadeAnimations transitionHelper;

    public ChipMyNumberInput2ndCredentialView(Context context) {
        this(context, null);
    }

    public final void setCredentialType(CredentialType credentialType) {
        Context context = getContext();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
        pin4View.setValidatedResultListener(null);
        pin4View.setTypeChangedListener(null);
        digitNumberView.setValidatedResultListener(null);
        // Compared before assignment; a repeat call with the same type takes the no-animation
        // branch and sets visibilities directly.
        boolean changed = this.credentialType != credentialType;
        this.credentialType = credentialType;
        if (this.credentialProvider == null || credentialType == null) {
            return;
        }
        // Ordinal 0 selects the PIN panel and reports step 1; ordinal 1 selects the twelve-digit
        // panel and reports step 2; any other ordinal leaves both panels detached and reports no
        // step.
        int ordinal = credentialType.ordinal();
        // 0 means there is no step to report
        int statusReportStepType = 0;
        if (ordinal == 0) {
            currentView = pin4View;
            if (changed) {
                // Fade out the other view; the listener swaps the visibilities when done
                digitNumberView.startAnimation(transitionHelper.fadeOut);
                transitionHelper.fadeOut.setAnimationListener(new FadeSwitchListener(transitionHelper, digitNumberView, pin4View));
            } else {
                pin4View.setVisibility(View.VISIBLE);
                digitNumberView.setVisibility(View.GONE);
            }
            pin4View.setValidatedResultListener(new CredentialInputCallbacks(this));
            // Only the PIN panel gets a type-changed listener; the twelve-digit panel gets a
            // validation listener alone.
            pin4View.setTypeChangedListener(new CredentialInputCallbacks(this));
            // Prefills the PIN from the value credentialProvider holds for this card type, so
            // coming back to the panel shows what was typed before.
            pin4View.pinView.setPinValue(credentialProvider.getInputValue(MyNumberCardType.MY_NUMBER_CARD_PIN4_CARD_INFO_INPUT_ASSISTANCE));
            statusReportStepType = 1;
        } else if (ordinal == 1) {
            currentView = digitNumberView;
            if (changed) {
                // Example: going from ordinal 0 to 1, changed is true, so pin4View fades out and
                // the listener brings digitNumberView in; step 2 is reported below.
                pin4View.startAnimation(transitionHelper.fadeOut);
                transitionHelper.fadeOut.setAnimationListener(new FadeSwitchListener(transitionHelper, pin4View, digitNumberView));
            } else {
                digitNumberView.setVisibility(View.VISIBLE);
                pin4View.setVisibility(View.GONE);
            }
            digitNumberView.setValidatedResultListener(new CredentialInputCallbacks(this));
            digitNumberView.pinView.setPinValue(credentialProvider.getInputValue(MyNumberCardType.MY_NUMBER_CARD_12DIGIT_MY_NUMBER));
            statusReportStepType = 2;
        }
        // Runs for any non-null type once credentialProvider is set, including ordinals that have
        // no panel.
        Acceptor tcl = typeChangedListener;
        if (tcl != null) {
            tcl.accept(credentialType);
        }
        if (statusReportStepType == 0) {
            return;
        }
        OnStepChangedListener onStepChangedListener = reportViewActionListener;
        if (onStepChangedListener != null) {
            onStepChangedListener.onStepChanged(statusReportStepType);
        }
    }

    public ChipMyNumberInput2ndCredentialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChipMyNumberInput2ndCredentialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The fade helper is built before inflation; the layout must provide views of exactly
        // these two classes under these ids or the casts below fail.
        this.transitionHelper = new FadeAnimations(getContext(), new TaskRunnable(7, this), 0);
        LayoutInflater.from(context).inflate(R.layout.chip_mynumber_2nd_credential_input_layout, this, true);
        this.pin4View = (ChipMyNumberInput2ndCredentialPin4View) findViewById(R.id.pin4_input_data_view);
        this.digitNumberView = (ChipMyNumberInput2ndCredential12digitNumberView) findViewById(R.id.digit_number_input_data_view);
    }

    /**
     * Forwards a validation result to the outer listener; results are dropped while none is set.
     */
    public final void dispatchValidatedResult(boolean valid) {
        ValidatedResultListener listener = this.validatedResultListener;
        if (listener == null) {
            return;
        }
        listener.onValidatedResult(valid);
    }

    @Override
    public final View getInputView() {
        RelativeLayout relativeLayout = this.currentView;
        // Delegates to the shown panel; null before any panel is shown or if that panel does not
        // provide an input view.
        if (relativeLayout instanceof InputViewProvider) {
            return ((InputViewProvider) relativeLayout).getInputView();
        }
        return null;
    }

    public final void sendScrollRequest() {
        // A new EmptyState is created on each call, even when no listener is set.
        EmptyState emptyState = new EmptyState();
        ScrollClientListener listener = this.scrollClientListener;
        if (listener != null) {
            listener.onScrollRequested(emptyState);
        }
    }

    public CredentialType getCredentialType() {
        return credentialType;
    }

    public String getInputtedData() {
        CredentialType type = this.credentialType;
        if (type != null) {
            int ordinal = type.ordinal();
            if (ordinal == 0) {
                return pin4View.getInputtedData();
            }
            if (ordinal == 1) {
                return digitNumberView.getInputtedData();
            }
        }
        // Empty string when no type is set or its ordinal has no panel.
        return "";
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        Bundle bundle;
        if (state instanceof Bundle) {
            bundle = (Bundle) state;
            state = bundle.getParcelable("super");
            Serializable ser = bundle.getSerializable("selectableType");
            if (ser instanceof CredentialType) {
                CredentialType cred = (CredentialType) ser;
                // The field is set first so setCredentialType sees no change: the saved panel is
                // shown directly without a fade, while listeners, prefill and step reporting are
                // applied again.
                credentialType = cred;
                setCredentialType(cred);
            }
        }
        // The superclass gets the nested state stored under "super", or the original state when it
        // was not a Bundle.
        super.onRestoreInstanceState(state);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super", super.onSaveInstanceState());
        // A null type is saved as null and skipped on restore, since instanceof is false for null.
        bundle.putSerializable("selectableType", credentialType);
        return bundle;
    }

    @Override
    public void setReportViewActionListener(OnStepChangedListener reportViewActionListener) {
        this.reportViewActionListener = reportViewActionListener;
    }

    @Override
    public void setScrollClientListener(ScrollClientListener scrollClientListener) {
        this.scrollClientListener = scrollClientListener;
    }

    @Override
    public void setTypeChangedListener(Acceptor typeChangedListener) {
        this.typeChangedListener = typeChangedListener;
    }

    @Override
    public void setValidatedResultListener(ValidatedResultListener validatedResultListener) {
        this.validatedResultListener = validatedResultListener;
    }
}
