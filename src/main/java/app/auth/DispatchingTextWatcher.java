package app.auth;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixvano.android.idverifysdk.auth.view.DimJpkiTextInputLayout;
import com.ixvano.android.idverifysdk.auth.view.DimJpkiTextInputLayoutPassword;

import viewsupport.DimInputState;
import viewsupport.DimPasswordState;

/**
 * Text change of an input field, passed on by kind once the text has changed: 0 to 3 update the
 * button state of the password and name screens, 4 and 5 the clear button of the DimJpki input
 * layouts.
 */
public final class DispatchingTextWatcher implements TextWatcher {
    private final int kind;
    private final Object target;

    public DispatchingTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 0:
                ((PasswordFragment3) target).updateNextButtonState();
                return;
            case 1:
                ((PasswordInputFragment) target).updateSubmitEnabled();
                return;
            case 2:
                ((NameInputFragment) target).updateConfirmButton();
                return;
            case 3:
                ((PasswordFragment) target).validatePasswordLength();
                return;
            case 4:
                DimJpkiTextInputLayout.updateClearButton((DimInputState) target);
                return;
            default:
                DimJpkiTextInputLayoutPassword.updatePasswordPadding((DimPasswordState) target);
        }
    }
}
