/*
 * Compound panel button inflated from dim_jpki_panel_button, with an icon, title, subtitle,
 * optional recommend image and arrow. Press feedback is drawn by changing alpha. The constructor
 * obtains the styled attributes into the base layout's typedArray. bindViews then finds the child
 * views and copies attribute values into the public fields, and applyState pushes those fields
 * into the views and attaches a TouchDispatcher. handleTouch and setEnabled both end in setStyle,
 * which needs the views bindViews found.
 */
package com.ixvano.android.idverifysdk.auth.view;

import com.ixvano.android.idverifysdk.R;

import app.ui.fragment.TouchDispatcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ui.layout.ClickTrackingLayout;

public class DimJpkiPanelButton extends ClickTrackingLayout {

    /**
     * Tracks the current touch so setEnabled can reapply the right look.
     */
    public boolean pressed;
    public int iconResource;
    public String title;
    public String subtitle;
    /**
     * -1 means no recommend image; setRecommendVisibility then does nothing and the view stays
     * hidden.
     */
    public int recommendResource;
    /**
     * Pressed-state color. Its top byte, shifted down, becomes the image alpha, and the whole
     * value is ORed into the text colors. It is 0 when the attribute is absent.
     */
    public int enabledColor;
    /**
     * Used the same way as enabledColor, applied whenever the button is disabled.
     */
    public int disabledColor;
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView recommendView;
    public ImageView arrowView;
    public View touchArea;

    public DimJpkiPanelButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.dim_jpki_panel_button, this, true);

        // styleIds and attributes are base-class fields that bindViews uses if it has to obtain
        // the attributes itself.
        styleIds = R.styleable.DimJpkiPanelButton;
        attributes = attrs;

        // Obtained here so bindViews reads this array instead of obtaining its own. bindViews
        // recycles it and clears the field, so the finally below only recycles what bindViews left
        // behind.
        if (typedArray == null) {
            typedArray = getContext().getTheme().obtainStyledAttributes(attributes, styleIds, 0, 0);
        }
        try {
            bindViews();

            applyState();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
                typedArray = null;
            }
        }
    }

    /**
     * タッチイベントに応じて押下状態と表示を更新する。
     * @param button 対象ボタン
     * @param event event
     */
    public static void handleTouch(DimJpkiPanelButton button, MotionEvent event) {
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

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setStyle(pressed);
    }

    public void setRecommendVisibility(boolean visible) {
        if (recommendResource != -1) {
            recommendView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Example: title color 0xFF112233 with enabledColor 0x33000000 gives 0x33112233 while pressed,
     * and icon alpha 0x33 (51). Releasing forces the alpha byte back to 0xFF.
     */
    private void setStyle(boolean pressed) {
        if (isEnabled()) {
            if (!pressed) {
                iconView.setImageAlpha(0xff);
                // Clearing the top byte and ORing 0xff000000 restores full opacity while keeping
                // the RGB.
                int enabledTextColor = (titleView.getCurrentTextColor() & 0xffffff) | 0xff000000;
                titleView.setTextColor(enabledTextColor);
                enabledTextColor = (subtitleView.getCurrentTextColor() & 0xffffff) | 0xff000000;
                subtitleView.setTextColor(enabledTextColor);
                recommendView.setImageAlpha(0xff);
                arrowView.setImageAlpha(0xff);
            } else {
                iconView.setImageAlpha(enabledColor >> 24);
                int enabledTextColor = (titleView.getCurrentTextColor() & 0xffffff) | enabledColor;
                titleView.setTextColor(enabledTextColor);
                enabledTextColor = (subtitleView.getCurrentTextColor() & 0xffffff) | enabledColor;
                subtitleView.setTextColor(enabledTextColor);
                recommendView.setImageAlpha(enabledColor >> 24);
                arrowView.setImageAlpha(enabledColor >> 24);
            }
        } else {
            // Disabled wins over pressed: the disabled alpha applies whatever the touch state.
            iconView.setImageAlpha(disabledColor >> 24);
            int disabledTextColor = (titleView.getCurrentTextColor() & 0xffffff) | disabledColor;
            titleView.setTextColor(disabledTextColor);
            disabledTextColor = (subtitleView.getCurrentTextColor() & 0xffffff) | disabledColor;
            subtitleView.setTextColor(disabledTextColor);
            recommendView.setImageAlpha(disabledColor >> 24);
            arrowView.setImageAlpha(disabledColor >> 24);
        }
    }

    /**
     * Obtains the attributes only when typedArray is null. It always recycles and clears the array
     * on exit, so a second call re-obtains them from attributes and styleIds.
     */
    public final void bindViews() {
        if (typedArray == null) {
            typedArray = getContext().getTheme().obtainStyledAttributes(attributes, styleIds, 0, 0);
        }

        TypedArray ta = typedArray;
        try {
            //---------------------------------------------------------------------------------
            // インスタンスの取得
            //---------------------------------------------------------------------------------
            iconView = findViewById(R.id.jpki_panel_button_icon);
            titleView = findViewById(R.id.jpki_panel_button_text);
            subtitleView = findViewById(R.id.jpki_panel_button_subtext);
            recommendView = findViewById(R.id.jpki_panel_button_recommend);
            arrowView = findViewById(R.id.jpki_panel_button_arrow);
            touchArea = findViewById(R.id.jpki_panel_button_touch_area);

            //---------------------------------------------------------------------------------
            // スタイル属性の取得
            //---------------------------------------------------------------------------------
            iconResource = -1;
            // Indices are positions in the styleable array set in the constructor. Each value
            // starts at its default (-1, empty string or 0) and is overwritten only when its
            // attribute is present.
            if (ta.hasValue(3)) {
                iconResource = ta.getResourceId(3, -1);
            }
            title = "";
            if (ta.hasValue(7)) {
                title = ta.getString(7);
            }
            subtitle = "";
            if (ta.hasValue(6)) {
                subtitle = ta.getString(6);
            }
            recommendResource = -1;
            if (ta.hasValue(4)) {
                recommendResource = ta.getResourceId(4, -1);
            }
            // With the default 0, the pressed or disabled image alpha works out to 0 >> 24 = 0.
            enabledColor = 0;
            if (ta.hasValue(1)) {
                enabledColor = ta.getColor(1, 0);
            }
            disabledColor = 0;
            if (ta.hasValue(0)) {
                disabledColor = ta.getColor(0, 0);
            }
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
                typedArray = null;
            }
        }
    }

    /**
     * Assumes bindViews has run. A missing icon collapses the icon view with GONE rather than
     * leaving an empty slot.
     */
    public final void applyState() {
        //---------------------------------------------------------------------------------
        // 各インスタンスへスタイル属性で取得したパラメータを設定
        //---------------------------------------------------------------------------------
        if (iconResource != -1) {
            iconView.setImageResource(iconResource);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        titleView.setText(title);
        // An empty subtitle hides its view. A non-empty one sets the text but leaves visibility as
        // the layout defines it.
        if (subtitle.isEmpty()) {
            subtitleView.setVisibility(GONE);
        } else {
            subtitleView.setText(subtitle);
        }
        if (recommendResource != -1) {
            recommendView.setImageResource(recommendResource);
            recommendView.setVisibility(VISIBLE);
        } else {
            recommendView.setVisibility(GONE);
        }
        // Resets the touch state. The TouchDispatcher goes on the inner touch area rather than the
        // whole panel, so it only receives touches on that area.
        pressed = false;
        touchArea.setOnTouchListener(new TouchDispatcher(2, this));
    }
}
