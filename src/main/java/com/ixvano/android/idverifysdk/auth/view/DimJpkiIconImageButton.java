/*
 * ImageButton that shows its press and enabled state through image alpha. The constructor
 * registers a TouchDispatcher on itself. The static handleTouch turns a MotionEvent into the
 * pressed flag plus a setStyle call. setEnabled re-runs setStyle with the remembered flag.
 */
package com.ixvano.android.idverifysdk.auth.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import app.ui.fragment.TouchDispatcher;

/**
 * マイナンバーカードのボタンにあるアイコン用向けのImageButton。
 * disabled時にグレーアウトするようにstateを追加したもの。
 *
 */
@SuppressLint("AppCompatCustomView")
public class DimJpkiIconImageButton extends ImageButton {

    /**
     * Last touch state, kept so setEnabled can restore the matching alpha.
     */
    public boolean pressed;

    /**
     * Contructor
     * @param context context
     * @param attrs attrs
     */
    public DimJpkiIconImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        pressed = false;
        setOnTouchListener(new TouchDispatcher(1, this));
    }

    /**
     * タッチイベントに応じて押下状態と表示を更新する。
     * @param button 対象ボタン
     * @param event event
     */
    public static void handleTouch(DimJpkiIconImageButton button, MotionEvent event) {
        // Masking drops the pointer-index bits, so multi-touch variants compare by action alone.
        // Moves and other actions leave the look unchanged.
        int motion = event.getAction() & MotionEvent.ACTION_MASK;
        switch (motion) {
        case MotionEvent.ACTION_DOWN:
            button.pressed = true;
            button.setStyle(true);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            button.pressed = false;
            button.setStyle(false);
            break;
        default:
            break;
        }
    }

    /**
     * Alphas are 0xff (255) when idle and 0x33 (51) while pressed. They are 0x80 (128) whenever
     * disabled, whatever the pressed flag says.
     */
    private void setStyle(boolean pressed) {
        if (isEnabled()) {
            if (!pressed) {
                setImageAlpha(0xff);
            } else {
                setImageAlpha(0x33);
            }
        } else {
            setImageAlpha(0x80);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setStyle(pressed);
    }
}
