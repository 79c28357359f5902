/*
 * Lets the user pick one of two second-credential types, PIN or twelve-digit number, and records
 * the choice in the option views' enabled state rather than in a field. Each pick goes through
 * set2ndCredentialType, which enables the chosen option, disables the other, then notifies the
 * type listener and reports the selection as valid; a null type is reported as invalid. The
 * selection is read back from the enabled flags, saved with the instance state, and on restore
 * sent through the same path.
 */
package asia.liquidinc.ekyc.applicant.document.chip.wa.ui;

import listeners.CredentialOptionClickListener;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.CredentialType;
import asia.liquidinc.ekyc.repackage.Acceptor;
import asia.liquidinc.ekyc.repackage.TypeChangeNotifier;
import asia.liquidinc.ekyc.repackage.ValidatedResultListener;
import asia.liquidinc.ekyc.repackage.ValidatedResultAware;

import java.io.Serializable;

public class ChipMyNumberSelectCredentialView extends LinearLayout implements ValidatedResultAware, TypeChangeNotifier {
    public final View pin4Option;
    public final View digitOption;
    public ValidatedResultListener validatedResultListener;
    public Acceptor typeChangedListener;

    public final void onPin4Clicked(View view) {
        set2ndCredentialType(CredentialType.MY_NUMBER_CARD_PIN4_CARD_INFO_INPUT_ASSISTANCE);
    }

    /**
     * Sends the current selection through again so listeners hear it once more; if neither option
     * is enabled the type is null and false is reported.
     */
    public final void refreshCredentialType() {
        set2ndCredentialType(getSelectedType());
    }

    public ChipMyNumberSelectCredentialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chip_mynumber_select_credential_layout, this, true);
        this.pin4Option = findViewById(R.id.pin4_option);
        this.digitOption = findViewById(R.id.digit_option);
        View pin4OptionLayout = findViewById(R.id.pin4_option_layout);
        View digitOptionLayout = findViewById(R.id.digit_option_layout);
        // Each option row gets a listener carrying index 0 or 1; the option views themselves only
        // mark which one is chosen.
        pin4OptionLayout.setOnClickListener(new CredentialOptionClickListener(this, 0));
        digitOptionLayout.setOnClickListener(new CredentialOptionClickListener(this, 1));
    }

    /**
     * Same check as getSelectedType; PIN is checked first, so if both options are enabled PIN
     * wins.
     */
    private CredentialType getSelected2ndCredentialType() {
        if (this.pin4Option.isEnabled()) {
            return CredentialType.MY_NUMBER_CARD_PIN4_CARD_INFO_INPUT_ASSISTANCE;
        }
        if (this.digitOption.isEnabled()) {
            return CredentialType.MY_NUMBER_CARD_12DIGIT_MY_NUMBER;
        }
        return null;
    }

    private void set2ndCredentialType(CredentialType type) {
        // Null leaves the enabled flags and type listener untouched and only reports an invalid
        // result.
        if (type == null) {
            ValidatedResultListener listener = this.validatedResultListener;
            if (listener != null) {
                listener.onValidatedResult(false);
                return;
            }
            return;
        }
        int ordinal = type.ordinal();
        // Ordinal 0 selects PIN and 1 the twelve-digit number; other ordinals change no flags but
        // are still passed on and reported valid.
        if (ordinal == 0) {
            this.pin4Option.setEnabled(true);
            this.digitOption.setEnabled(false);
        } else if (ordinal == 1) {
            this.pin4Option.setEnabled(false);
            this.digitOption.setEnabled(true);
        }
        Acceptor tcl = this.typeChangedListener;
        if (tcl != null) {
            tcl.accept(type);
        }
        // Validity is reported only after the type listener has run.
        ValidatedResultListener resultListener = this.validatedResultListener;
        if (resultListener != null) {
            resultListener.onValidatedResult(true);
        }
    }

    public final void onDigitClicked(View view) {
        set2ndCredentialType(CredentialType.MY_NUMBER_CARD_12DIGIT_MY_NUMBER);
    }

    public CredentialType getSelectedType() {
        if (this.pin4Option.isEnabled()) {
            return CredentialType.MY_NUMBER_CARD_PIN4_CARD_INFO_INPUT_ASSISTANCE;
        }
        if (this.digitOption.isEnabled()) {
            return CredentialType.MY_NUMBER_CARD_12DIGIT_MY_NUMBER;
        }
        return null;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        Bundle bundle;
        if (state instanceof Bundle) {
            bundle = (Bundle) state;
            state = bundle.getParcelable("super");
            Serializable ser = bundle.getSerializable("selected2ndCredentialType");
            if (ser instanceof CredentialType) {
                CredentialType cred = (CredentialType) ser;
                // Restoring sends the selection through set2ndCredentialType, so both listeners
                // fire during state restore if they are already set.
                set2ndCredentialType(cred);
            }
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super", super.onSaveInstanceState());
        // Saves null when neither option is enabled; restore then skips it because null fails
        // instanceof.
        bundle.putSerializable("selected2ndCredentialType", getSelected2ndCredentialType());
        return bundle;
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
