package viewsupport;

import android.text.InputType;
import android.view.View;

import com.ixvano.android.idverifysdk.auth.view.DimJpkiTextInputLayoutPassword;

/**
 * Clicks on a DimJpkiTextInputLayoutPassword field's buttons: mode 0 is the clear button (empties
 * the field and gives it the focus), mode 1 the eye button (shows or hides the password, keeping
 * the cursor).
 */
public final class PasswordClickListener implements View.OnClickListener {
    private final DimPasswordState state;
    private final int mode;

    public PasswordClickListener(DimPasswordState state, int mode) {
        this.state = state;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            state.editText.setText("");
            DimJpkiTextInputLayoutPassword.updatePasswordPadding(state);
            state.editText.requestFocus();
            return;
        }
        boolean show = !state.passwordButton.isSelected();
        int selectionStart = state.editText.getSelectionStart();
        int selectionEnd = state.editText.getSelectionEnd();
        state.editText.setInputType(show
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        state.editText.setSelection(selectionStart, selectionEnd);
        state.passwordButton.setSelected(show);
    }
}
