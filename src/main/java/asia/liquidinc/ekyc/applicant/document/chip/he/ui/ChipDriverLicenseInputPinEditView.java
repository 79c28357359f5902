/*
 * Wraps a single EditText built in code; the outer frame holds no input itself, so text, gravity
 * and focus calls are passed on to the inner field.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One driver's licence PIN field (four digits, hidden as typed) of the chip input screens and
 * the PIN dialog.
 */
public class ChipDriverLicenseInputPinEditView extends FrameLayout {
    private final EditText inputField;

    public ChipDriverLicenseInputPinEditView(@NonNull Context context) {
        this(context, null);
    }

    public ChipDriverLicenseInputPinEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChipDriverLicenseInputPinEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inputField = new EditText(context);
        // The number class with the password variation gives a digit keyboard and masks each digit
        // as it is typed.
        inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Text that is typed, pasted or passed to setInputFieldText is cut to its first four
        // characters.
        inputField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
        addView(inputField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getInputFieldText() {
        // Returns what the filter let through, so at most four characters, possibly empty.
        return inputField.getText().toString();
    }

    public void setInputFieldText(String text) {
        inputField.setText(text);
    }

    public void setInputFieldGravity(int gravity) {
        inputField.setGravity(gravity);
    }

    /** Focus goes to the PIN field itself, so the keyboard types into it. */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Returns the inner field's result, so a caller learns whether the EditText took focus;
        // this override never focuses the frame itself.
        return inputField.requestFocus(direction, previouslyFocusedRect);
    }
}
