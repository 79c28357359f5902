/*
 * RelativeLayout that adds a clear button to each EditText among its direct children once
 * inflation finishes. onFinishInflate builds a DimInputState per field holding the field and its
 * new ImageView, and places the button over the field's right edge. It then registers a
 * MainClickListener on the button, a DispatchingTextWatcher on the field and LayoutListeners on
 * both. The static updateClearButton shows the button only when there is text and sets the field's
 * right padding to match.
 */
package com.ixvano.android.idverifysdk.auth.view;

import com.ixvano.android.idverifysdk.R;

import app.ui.MainClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.auth.DispatchingTextWatcher;

import analytics3.AppUtils;

import java.util.ArrayList;

import viewsupport.DimInputState;
import viewsupport.LayoutListener;

public class DimJpkiTextInputLayout extends RelativeLayout {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Null until onFinishInflate runs; the null check there makes the setup happen once.
     */
    public ArrayList<DimInputState> inputWrappers;

    /**
     * Constructor
     * @param context context
     * @param attrs attrs
     */
    public DimJpkiTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        AppUtils.getCallerMethodName();

        inputWrappers = null;
        setWillNotDraw(false);
        // Lets this layout's drawable state reflect its children's, such as a focused field.
        setAddStatesFromChildren(true);
    }

    /**
     * DimInputStateにテキストフィールドとクリアボタンのリスナー登録を行う。
     * @param inputState inputstate
     */
    public void setTextChangedListener(DimInputState inputState) {
        inputState.editText.addTextChangedListener(new DispatchingTextWatcher(4, inputState));
    }

    /**
     * DimInputStateにクリアボタンのリスナー登録を行う。
     * @param inputState inputState
     */
    public void setOnClickListener(DimInputState inputState) {
        // Overloads rather than overrides View.setOnClickListener, since the parameter is a
        // DimInputState.
        inputState.clearButton.setOnClickListener(new MainClickListener(28, inputState));
    }

    /**
     * DimInputStateにテキストフィールドとクリアボタンの描画更新リスナー登録を行う。
     * @param inputState inputState
     */
    public void setOnGlobalLayoutListener(DimInputState inputState) {
        inputState.editText.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(inputState, 0));
        inputState.clearButton.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(inputState, 1));
    }

    /**
     * クリアボタンの表示とPaddingの更新を行う。
     * @param inputState inputstate
     */
    public static void updateClearButton(DimInputState inputState) {
        // Visibility is decided from the text first, and the padding step below reads that fresh
        // visibility.
        boolean notInput = inputState.editText.getText().toString().equals("");
        if (notInput) {
            inputState.clearButton.setVisibility(View.GONE);
        } else {
            inputState.clearButton.setVisibility(View.VISIBLE);
        }
        int mainWidth = inputState.editText.getWidth();
        int buttonWidth = inputState.clearButton.getWidth();
        boolean buttonHide = inputState.clearButton.getVisibility() == View.GONE;
        // Skipped until the field has a width. Example: left padding 16 and button width 48 give a
        // right padding of 48 with text and 16 when empty. A button not yet measured reports width
        // 0.
        if (mainWidth > 0) {
            inputState.editText.setPadding(
                inputState.editText.getPaddingLeft(),
                inputState.editText.getPaddingTop(),
                buttonHide ? inputState.editText.getPaddingLeft() : buttonWidth,
                inputState.editText.getPaddingBottom());
        }
    }

    /**
     * Viewのインフレート後にDimInputStateの入力フィールドと対応するクリアボタン、リスナー登録を行う。
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        if (inputWrappers == null) {
            inputWrappers = new ArrayList<>();

            // EditTexts are collected before any button is added, so the loop below never meets
            // the views it adds.
            ArrayList<EditText> inputViews = new ArrayList<>();
            int childNumber = getChildCount();
            for (int i = 0; i < childNumber; i++) {
                View child = getChildAt(i);
                if (child instanceof EditText) {
                    inputViews.add((EditText)child);
                }
            }

            for (EditText inputView : inputViews) {
                DimInputState inputState = new DimInputState();
                inputState.editText = inputView;

                ImageView clearButton = new ImageView(getContext());
                clearButton.setImageResource(R.drawable.dim_jpki_ic_cancel);
                clearButton.setClickable(true);
                clearButton.setFocusable(true);
                // The field's left padding is used on both sides of the button.
                clearButton.setPadding(
                    inputView.getPaddingLeft(),
                    inputView.getPaddingTop(),
                    inputView.getPaddingLeft(),
                    inputView.getPaddingBottom());
                clearButton.setContentDescription(
                    getContext().getString(R.string.dim_jpki_clear_button_text)
                );

                inputState.clearButton = clearButton;

                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Aligned to the field by id, so each EditText needs an id for the button to sit
                // over its right edge.
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, inputState.editText.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, inputState.editText.getId());
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, inputState.editText.getId());
                addView(inputState.clearButton, layoutParams);

                setOnClickListener(inputState);
                setTextChangedListener(inputState);
                setOnGlobalLayoutListener(inputState);
                inputWrappers.add(inputState);
            }
        }
    }
}
