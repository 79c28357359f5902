/*
 * RelativeLayout that gives each EditText among its direct children a clear button and a
 * show-password button once inflation finishes. onFinishInflate creates a DimPasswordState per
 * field and puts both buttons in one horizontal LinearLayout aligned over the field's right edge.
 * It registers PasswordClickListeners on the buttons, a DispatchingTextWatcher on the field and
 * PasswordLayoutListeners on all three. updatePasswordPadding shows the clear button only when
 * there is text and sizes the right padding to the visible buttons. setPasswordButtonSelected and
 * getPasswordButtonSelected move the per-field show-password state in and out as a list in child
 * order.
 */
package com.ixvano.android.idverifysdk.auth.view;

import com.ixvano.android.idverifysdk.R;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.auth.DispatchingTextWatcher;

import analytics3.AppUtils;

import java.util.ArrayList;
import java.util.List;

import viewsupport.DimPasswordState;
import viewsupport.PasswordClickListener;
import viewsupport.PasswordLayoutListener;

public class DimJpkiTextInputLayoutPassword extends RelativeLayout {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Null until onFinishInflate. It is filled in the order the EditTexts appear among the
     * children, and the selection lists follow that order.
     */
    public ArrayList<DimPasswordState> inputWrappers;

    /**
     * Constructor
     * @param context context
     * @param attrs attrs
     */
    public DimJpkiTextInputLayoutPassword(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        AppUtils.getCallerMethodName();

        inputWrappers = null;
        setWillNotDraw(false);
        setAddStatesFromChildren(true);
    }

    /**
     * DimPasswordStateにテキストフィールドとクリアボタンのリスナー登録を行う。
     * @param passwordState passwordState
     */
    public void setTextChangedListener(DimPasswordState passwordState) {
        passwordState.editText.addTextChangedListener(new DispatchingTextWatcher(5, passwordState));
    }

    /**
     * DimPasswordStateにクリアボタンと目ボタンのリスナー登録をする。
     * @param passwordState passwordState
     */
    public void setOnClickListener(DimPasswordState passwordState) {
        // Overloads View.setOnClickListener because it takes a DimPasswordState; the clear and eye
        // buttons get listeners built with 0 and 1.
        passwordState.clearButton.setOnClickListener(new PasswordClickListener(passwordState, 0));
        passwordState.passwordButton.setOnClickListener(new PasswordClickListener(passwordState, 1));
    }

    /**
     * DimPasswordStateにテキストフィールドとクリアボタン、目ボタンの描画更新リスナー登録を行う。
     * @param passwordState passwordState
     */
    public void setOnGlobalLayoutListener(DimPasswordState passwordState) {
        // The field, clear button and eye button each get a layout listener, built with 0, 1 and
        // 2.
        passwordState.editText.getViewTreeObserver().addOnGlobalLayoutListener(
            new PasswordLayoutListener(passwordState, 0));
        passwordState.clearButton.getViewTreeObserver().addOnGlobalLayoutListener(
            new PasswordLayoutListener(passwordState, 1));
        passwordState.passwordButton.getViewTreeObserver().addOnGlobalLayoutListener(
            new PasswordLayoutListener(passwordState, 2));
    }

    /**
     * クリアボタンの表示とPaddingの更新を行う。
     *
     * @param inputState inputstate
     */
    public static void updatePasswordPadding(DimPasswordState inputState) {
        // Clear button visibility is set first so the padding below uses it.
        boolean notInput = inputState.editText.getText().toString().equals("");
        if (notInput) {
            inputState.clearButton.setVisibility(View.GONE);
        } else {
            inputState.clearButton.setVisibility(View.VISIBLE);
        }
        int mainWidth = inputState.editText.getWidth();
        int buttonWidth = inputState.passwordButton.getWidth();
        int clearWidth = inputState.clearButton.getWidth();
        // Only the clear button's visibility is checked; the eye button's width is always counted.
        boolean buttonHide = inputState.clearButton.getVisibility() == View.GONE;
        // Runs only once both the field and the eye button have widths. Example: eye 48 and clear
        // 40 give a right padding of 88 with text and 48 when empty.
        if (mainWidth > 0 && buttonWidth > 0) {
            inputState.editText.setPadding(
                inputState.editText.getPaddingLeft(),
                inputState.editText.getPaddingTop(),
                buttonHide ? buttonWidth : buttonWidth + clearWidth,
                inputState.editText.getPaddingBottom());
        }
    }

    /**
     * Viewのインフレート後にDimPasswordStateの入力フィールドと対応するクリアボタン、目ボタンの設定、
     * リスナー登録を行う。
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        if (inputWrappers == null) {
            inputWrappers = new ArrayList<>();

            // Fields are collected before any button row is added, so the loop does not see the
            // added rows.
            ArrayList<EditText> inputViews = new ArrayList<>();
            int childNumber = getChildCount();
            for (int i = 0; i < childNumber; i++) {
                View child = getChildAt(i);
                if (child instanceof EditText) {
                    inputViews.add((EditText)child);
                }
            }

            for (EditText inputView : inputViews) {
                DimPasswordState inputState = new DimPasswordState();
                inputState.editText = inputView;

                ImageView clearButton = new ImageView(getContext());
                clearButton.setImageResource(R.drawable.dim_jpki_ic_cancel);
                clearButton.setClickable(true);
                clearButton.setFocusable(true);
                // Both buttons copy the field's top and bottom padding and use its left padding on
                // both sides.
                clearButton.setPadding(
                    inputView.getPaddingLeft(),
                    inputView.getPaddingTop(),
                    inputView.getPaddingLeft(),
                    inputView.getPaddingBottom());
                clearButton.setContentDescription(
                    getContext().getString(R.string.dim_jpki_clear_button_text)
                );
                inputState.clearButton = clearButton;

                ImageView passwordButton = new ImageView(getContext());
                passwordButton.setImageResource(R.drawable.dim_jpki_edit_password_input);
                passwordButton.setClickable(true);
                passwordButton.setFocusable(true);
                passwordButton.setPadding(
                    inputView.getPaddingLeft(),
                    inputView.getPaddingTop(),
                    inputView.getPaddingLeft(),
                    inputView.getPaddingBottom());
                // setPasswordButtonSelected changes only the button's selected state, not this
                // description.
                passwordButton.setContentDescription(
                    getContext().getString(R.string.dim_jpki_password_button_show)
                );
                inputState.passwordButton = passwordButton;

                //
                // クリアボタンと目ボタンのレイアウトが順序によって左右逆転することから、
                // この部分を一つのLayoutとする。
                //
                LinearLayout buttonLayout = new LinearLayout(getContext());
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                buttonLayout.addView(inputState.clearButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                buttonLayout.addView(inputState.passwordButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                // The row is aligned to the field by id, so each EditText needs an id.
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, inputState.editText.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, inputState.editText.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, inputState.editText.getId());
                addView(buttonLayout, layoutParams);

                setOnClickListener(inputState);
                setTextChangedListener(inputState);
                setOnGlobalLayoutListener(inputState);
                inputWrappers.add(inputState);
            }
        }
    }

    /**
     * PasswordStateに対して選択状態を設定する。
     *
     * @param isSelected PasswordStateに対して設定する選択状態
     */
    public void setPasswordButtonSelected(List<Boolean> isSelected) {
        // Does nothing before inflation completes. Entries pair with fields by position: extra
        // fields keep their state and extra entries are ignored.
        if (inputWrappers != null) {
            int counter = 0;
            for (DimPasswordState inputState : inputWrappers) {
                if (counter < isSelected.size()) {
                    boolean selected = isSelected.get(counter);
                    if (inputState != null) {
                        // The selection is saved and restored around setInputType so the cursor
                        // stays where the user left it.
                        int selectionStart = inputState.editText.getSelectionStart();
                        int selectionEnd = inputState.editText.getSelectionEnd();
                        // false masks the text. true adds the visible-password variation, and
                        // since 0x80 | 0x90 is 0x90, the result is the visible-password type.
                        if (!selected) {
                            inputState.editText.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        } else {
                            inputState.editText.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD
                                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        }
                        inputState.editText.setSelection(selectionStart, selectionEnd);
                        // The eye button's selected state mirrors the choice, and
                        // getPasswordButtonSelected reads it back.
                        inputState.passwordButton.setSelected(selected);
                    }
                    counter++;
                }
            }
        }
    }

    /**
     * Getter
     * @return PasswordStateの選択状態
     */
    public ArrayList<Boolean> getPasswordButtonSelected() {
        // Returns one entry per field in the order setPasswordButtonSelected consumes, or an empty
        // list before inflation, so the pair can save and restore the state.
        ArrayList<Boolean> selected = new ArrayList<>();
        if (inputWrappers != null) {
            for (DimPasswordState inputState : inputWrappers) {
                selected.add(inputState.passwordButton.isSelected());
            }
        }
        return selected;
    }
}
