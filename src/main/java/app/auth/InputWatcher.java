/*
 * One TextWatcher whose kind, fixed at construction, picks the reaction. Kinds 0 to 3 call a
 * re-check method on the screen object named by each cast after every edit. Kind 6 toggles a
 * holder's icon, kinds 4 and 5 act in onTextChanged instead, and any other kind updates a
 * TextInputLayout. The target must have the type its kind casts to, or the first edit throws
 * ClassCastException.
 */
package app.auth;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.ixvano.android.idverifysdk.auth.view.DimJpkiTextInputLayout;
import com.ixvano.android.idverifysdk.auth.view.DimJpkiTextInputLayoutPassword;

import dim.DimInputState;
import dim.DimPasswordState;
import widget.LayoutHolder;

public final class InputWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public InputWatcher(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 0:
                ((PasswordFragment3) target).updateNextButtonState();
                break;
            case 1:
                ((PasswordInputFragment) target).updateSubmitEnabled();
                break;
            case 2:
                ((NameInputFragment) target).updateConfirmButton();
                break;
            case 3:
                ((PasswordFragment) target).validatePasswordLength();
                break;
            case 4:
            case 5:
                break;
            case 6: {
                LayoutHolder wrapper = (LayoutHolder) target;
                // When the layout shows suffix text, the icon is left as it is. Otherwise it is
                // visible only while the field holds at least one character.
                if (wrapper.textInputLayout.getSuffixText() != null) {
                    break;
                }
                wrapper.updateIconVisibility(s.length() > 0);
                break;
            }
            default: {
                // Any kind outside 0 to 6 treats target as a TextInputLayout. The current text
                // length is passed on only when the matching boolean field is true.
                TextInputLayout layout = (TextInputLayout) target;
                layout.s(!layout.I0, false);
                if (layout.h) {
                    layout.n(s.length());
                }
                if (layout.o) {
                    layout.t(s.length());
                }
                break;
            }
        }
    }

    /**
     * No kind reacts before a change.
     */
    @Override
    public final void beforeTextChanged(CharSequence cs, int start, int before, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence cs, int start, int before, int count) {
        // Only kinds 4 and 5 act here, each calling a static method of its layout class with the
        // target state. Both are no-ops in afterTextChanged.
        switch (this.kind) {
            case 4:
                DimJpkiTextInputLayout.a((DimInputState) target);
                return;
            case 5:
                DimJpkiTextInputLayoutPassword.a((DimPasswordState) target);
                return;
            default:
                return;
        }
    }
}
