/*
 * A PIN entry widget made of an edit text found by tag, a toggle that shows or hides the digits,
 * and an error line. A PinInputRule, set from XML or through setInputRule, supplies the hint,
 * input filters, masked and unmasked input types, and a validate method; until a rule is set,
 * masking and validation do nothing. Each text change runs the rule's validation, shows or clears
 * the error message, and reports the result to the BooleanCallback if one is set. The rule, the
 * mask state and the input field's id are saved to a Bundle and restored from it across instance
 * state.
 */
package asia.liquidinc.ekyc.applicant.common.ui.widget;

import app.ui.attrs.ThemeAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import asia.liquidinc.ekyc.repackage.BooleanCallback;
import asia.liquidinc.ekyc.repackage.MaskMode;
import asia.liquidinc.ekyc.repackage.PinInputRule;

import java.io.Serializable;

public class LiquidInputPinView extends FrameLayout implements TextWatcher {
    public final EditText inputField;
    public final ImageView maskToggle;
    public final TextView errorView;

    public PinInputRule inputRule;

    public BooleanCallback pinValidateListener;

    public LiquidInputPinView(@NonNull Context context) {
        this(context, null);
    }

    public LiquidInputPinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiquidInputPinView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated with attachToRoot true, so the lookups below search this view's
        // own children.
        LayoutInflater.from(context).inflate(2131559129, this, true);

        // The edit text is found by the tag pin_input_field rather than by id, because its id may
        // only be assigned later in onSaveInstanceState.
        inputField = findInputField();
        maskToggle = findViewById(2131363442);
        errorView = findViewById(2131362832);

        // This needs inputField and maskToggle from the lookups above. The text watcher is
        // attached before any rule or text is set.
        bindListeners();

        if(attrs != null) {
            applyAttributes(attrs);
        }
    }

    @NonNull
    public final EditText findInputField() {
        return findViewWithTag("pin_input_field");
    }

    public final void applyAttributes(@NonNull AttributeSet attrs) {
        TypedArray data = getContext().obtainStyledAttributes(attrs, ThemeAttrs.inputPinView);
        // Index 0 holds the rule's integer value and reads 0 when unset. If no rule matches, the
        // rule stays unset; there is no fallback.
        final int pinInputRuleValue = data.getInt(0, 0);

        PinInputRule pinInputRule = null;

        for(PinInputRule rule : PinInputRule.values()) {
            if(rule.value == pinInputRuleValue) {
                pinInputRule = rule;
                break;
            }
        }

        // The array is recycled here; after this point only the matched enum is used.
        data.recycle();

        if(pinInputRule != null) {
            setInputRule(pinInputRule);
        }
    }

    public final void bindListeners() {
        inputField.addTextChangedListener(this);
        maskToggle.setOnClickListener(this::onMaskToggleClicked);
    }

    public void setInputRule(@NonNull PinInputRule pinInputRule) {
        // inputRule must be stored first, because setMaskState returns early while it is null and
        // reads the input types from it.
        inputRule = pinInputRule;

        inputField.setHint(pinInputRule.hint);
        // This replaces all existing input filters with the rule's array.
        inputField.setFilters(pinInputRule.filters);
        setMaskState(pinInputRule.defaultMaskMode);
    }

    /**
     * Null or empty text comes back as an empty string, so validation and callers never receive
     * null.
     */
    public@NonNull String getInputtedPinValue() {
        final Editable text = inputField.getText();

        if(TextUtils.isEmpty(text)) {
            return "";
        }

        return text.toString();
    }

    public void setPinValidateListener(@NonNull BooleanCallback listener) {
        pinValidateListener = listener;
    }

    /**
     * Setting the text fires the watcher, so the rule validates the new value and the listener is
     * called.
     */
    public void setPinValue(@NonNull String value) {
        inputField.setText(value);
    }

    // region Mask state support
    @NonNull
    private MaskMode getMaskState() {
        // The toggle's activated flag is the only record of the mask state: activated means
        // unmasked.
        return maskToggle.isActivated()
            ? MaskMode.UNMASKED
            : MaskMode.MASKED;
    }

    private void setMaskState(@NonNull MaskMode pinMaskState) {
        if(inputRule == null) {
            return;
        }

        // The cursor position is read before the input type changes and written back afterwards.
        // Toggling the mask therefore keeps the caret where it was, for example after the third of
        // six digits.
        final int cursorIndex = inputField.getSelectionStart();

        final boolean isActivated = pinMaskState == MaskMode.UNMASKED;
        maskToggle.setActivated(isActivated);

        switch (pinMaskState) {
            case MASKED:
                inputField.setInputType(inputRule.maskedInputType);
                break;
            case UNMASKED:
                inputField.setInputType(inputRule.unmaskedInputType);
        }

        inputField.setSelection(cursorIndex);
    }

    public final void onMaskToggleClicked(@NonNull View button) {
        final MaskMode newState;

        // This flips between MASKED and UNMASKED. The default branch can only be reached by
        // another MaskMode constant, and in that case nothing changes.
        switch (getMaskState()) {
            case MASKED:
                newState = MaskMode.UNMASKED;
                break;
            case UNMASKED:
                newState = MaskMode.MASKED;
                break;
            default:
                return;
        }

        setMaskState(newState);
    }
    // endregion

    // region State save/restore
    @Override
    public final Parcelable onSaveInstanceState() {
        // The input field gets a generated id if it has none, and the id is saved below so the
        // same id can be put back on restore.
        if(inputField.getId() == View.NO_ID) {
            inputField.setId(View.generateViewId());
        }

        final Bundle data = new Bundle();
        // The parent's state is nested under the key super so onRestoreInstanceState can unwrap
        // it.
        data.putParcelable("super", super.onSaveInstanceState());

        data.putSerializable("inputRule", inputRule);
        // The mask state is read from the toggle, so it is saved even when no rule is set.
        // Restoring it then has no effect, because setMaskState needs a rule.
        data.putSerializable("maskState", getMaskState());
        data.putInt("pinInputFieldId", inputField.getId());

        return data;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if(state instanceof Bundle) {
            final Bundle data = (Bundle)state;

            // state is replaced with the nested parent state, so super receives what it saved
            // rather than this Bundle.
            state = data.getParcelable("super");

            final Serializable inputRule = data.getSerializable("inputRule");
            if(inputRule instanceof PinInputRule) {
                // The rule is restored before the mask state because setInputRule resets the mask
                // to the rule's default; the saved mask then overrides that default.
                setInputRule((PinInputRule) inputRule);
            }

            final Serializable maskState = data.getSerializable("maskState");
            if(maskState instanceof  MaskMode) {
                setMaskState((MaskMode) maskState);
            }

            // This puts back the id saved in onSaveInstanceState.
            inputField.setId(data.getInt("pinInputFieldId"));
        }
        // Any state that is not a Bundle is passed to super unchanged.
        super.onRestoreInstanceState(state);
    }
    // endregion

    // region TextWatcher support
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        /* no action for now */
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Without a rule, no validation runs and the listener is not called.
        if(inputRule == null) {
            return;
        }

        final String input = getInputtedPinValue();
        final boolean isValid;
        // The rule returns 0 for valid input and otherwise a string resource id that is shown as
        // the error.
        final int errorMessage = inputRule.validate(input);

        if(errorMessage == 0) {
            errorView.setText("");
            isValid = true;
        }
        else {
            errorView.setText(errorMessage);
            isValid = false;
        }

        // The listener is called on every text change, valid or not, so it sees each change in the
        // result.
        if(pinValidateListener != null) {
            pinValidateListener.onResult(isValid);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        /* no action for now */
    }
    // endregion
}
