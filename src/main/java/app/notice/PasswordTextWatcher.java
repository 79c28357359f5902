/*
 * Drives a password field's show/hide button as the text changes; only onTextChanged acts. On
 * empty input it hides the toggle button and resets it, restores the password input type and
 * default typeface, and clears the mask button's toggled and mode fields. On any other input it
 * shows the toggle and stores the text length in maskButton.mode.
 */
package app.notice;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import jp.co.ixvano.mydocomo.view.PasswordMaskAppCompatButton;
import androidx.core.content.ContextCompat;

/**
 * パスワード入力欄用TextWatcher。
 * 入力状態に応じボタンの表示状態を切り替える
 */
public final class PasswordTextWatcher implements TextWatcher {

    public final PasswordMaskAppCompatButton maskButton;
    public final EditText passwordField;
    public final PasswordMaskAppCompatButton toggleButton;

    public PasswordTextWatcher(PasswordMaskAppCompatButton maskButton, EditText passwordField, PasswordMaskAppCompatButton toggleButton) {
        this.maskButton = maskButton;
        this.passwordField = passwordField;
        this.toggleButton = toggleButton;
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        // nop
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // nop
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // テキストチェンジ時
        String text = passwordField.getText().toString();
        int length = text.length();
        if (length == 0) {
            // 未入力の場合 ボタンを非表示にしてマスク状態へ戻す
            toggleButton.setVisibility(View.INVISIBLE);
            toggleButton.setBackgroundResource(2131230909);
            toggleButton.setText(maskButton.getResources().getString(2131821979));
            toggleButton.setTextColor(ContextCompat.getColor(maskButton.getContext(), 2131099827));
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // The typeface is set after the input type because a password input type can change
            // the field's typeface.
            passwordField.setTypeface(Typeface.DEFAULT);
            maskButton.toggled = false;
            maskButton.mode = 0;
        } else {
            // 通常時、入力文字数を更新
            toggleButton.setVisibility(View.VISIBLE);
            // Example: typing "abc" stores mode 3, and clearing the field sets it back to 0.
            maskButton.mode = text.length();
        }
    }
}
