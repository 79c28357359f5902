/*
 * Radio-style panel inflated from dim_jpki_panel_radio_button, identified by a unique string for
 * DimJpkiRadioGroup. The constructor obtains the styled attributes once and reads the unique name.
 * bindViews copies the rest into public fields and recycles the array, and applyState sets the
 * checked state and adjusts ConstraintLayout parameters. Without an icon, applyState switches to a
 * compact arrangement: title and subtitle re-anchor beside the radio button with new margins,
 * colors and size, and the divider gets its own drawable.
 */
package com.ixvano.android.idverifysdk.auth.view;

import com.ixvano.android.idverifysdk.R;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.content.ContextCompat;


import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import ui.layout.IdentifiedLayout;

public class DimJpkiPanelRadioButton extends IdentifiedLayout {

    public View dividerView;
    /**
     * Mirror of the RadioButton's state; DimJpkiRadioGroup writes this field and the widget
     * together.
     */
    public boolean checked;
    public int iconResource;
    public String title;
    public String subtitle;
    public int recommendResource;
    public RadioButton radioButton;
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView recommendView;

    public DimJpkiPanelRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.dim_jpki_panel_radio_button, this, true);

        // Reuses the DimJpkiPanelButton styleable, so both panels share attribute indices; here
        // index 8 also holds the unique name.
        styleIds = R.styleable.DimJpkiPanelButton;
        attributes = attrs;

        // One array serves both the unique lookup and bindViews. bindViews recycles and nulls it,
        // so the finally only acts if reading the unique name fails first.
        if (typedArray == null) {
            typedArray = getContext().getTheme().obtainStyledAttributes(attributes, styleIds, 0, 0);
        }
        TypedArray ta = typedArray;
        try {
            if (ta.hasValue(getUniqueAttribute())) {
                // When the attribute is absent, unique keeps whatever the base class gave it.
                unique = typedArray.getString(getUniqueAttribute());
            }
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
     * @return uniqueAttribute
     */
    @Override
    public int getUniqueAttribute() {
        return 8;
    }

    /**
     * Obtains the attributes only when typedArray is null, and always recycles and clears it, so a
     * later call re-obtains them.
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
            radioButton = findViewById(R.id.jpki_panel_radio_button);
            iconView = findViewById(R.id.jpki_panel_button_icon);
            titleView = findViewById(R.id.jpki_panel_button_text);
            subtitleView = findViewById(R.id.jpki_panel_button_subtext);
            recommendView = findViewById(R.id.jpki_panel_button_recommend);
            dividerView = findViewById(R.id.divider_view);

            //---------------------------------------------------------------------------------
            // スタイル属性の取得
            //---------------------------------------------------------------------------------
            checked = false;
            // Each field is reset to its default before its optional attribute overrides it; index
            // 5 gives the initial checked state.
            if (ta.hasValue(5)) {
                checked = ta.getBoolean(5,
                    false);
            }
            iconResource = -1;
            if (ta.hasValue(3)) {
                iconResource = ta.getResourceId(3,
                    -1);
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
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
                typedArray = null;
            }
        }
    }

    public final void applyState() {
        // Applies the checked state to the widget so field and view start in agreement.
        radioButton.setChecked(checked);
        // Setting the value to UNSET (-1) drops the radio button's bottom-to-bottom constraint
        // when there is no icon.
        if (iconResource == -1) {
            ConstraintLayout.LayoutParams radioButtonParam =
                (ConstraintLayout.LayoutParams) radioButton.getLayoutParams();
            radioButtonParam.bottomToBottom = -1;
            radioButton.setLayoutParams(radioButtonParam);
        }
        //---------------------------------------------------------------------------------
        // 各インスタンスへスタイル属性で取得したパラメータを設定
        //---------------------------------------------------------------------------------
        if (iconResource != -1) {
            iconView.setBackgroundResource(iconResource);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        titleView.setText(title);
        // Without an icon, the title's top-to-bottom link is cleared and its top and bottom are
        // tied to the radio button, centering it vertically. It also gets a 4 px left margin and
        // the panel title color.
        if (iconResource == -1) {
            ConstraintLayout.LayoutParams titleViewParam =
                (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
            titleViewParam.topToBottom = -1;
            titleViewParam.topToTop = radioButton.getId();
            titleViewParam.bottomToBottom = radioButton.getId();
            titleViewParam.leftMargin = 4;
            titleView.setLayoutParams(titleViewParam);
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.dim_jpki_panel_title));
        }
        // Without a recommend image the title's top margin drops to 0. This edits the same params
        // object the block above may already have changed.
        if (recommendResource == -1) {
            ConstraintLayout.LayoutParams titleViewParam =
                (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
            titleViewParam.topMargin = 0;
            titleView.setLayoutParams(titleViewParam);
        }
        // An empty subtitle hides the view. Otherwise, when there is no icon, it gets a 14 px top
        // margin, a 4 px left margin, the subtitle color and 14 dip text.
        if (subtitle.isEmpty()) {
            subtitleView.setVisibility(GONE);
        } else {
            subtitleView.setText(subtitle);
            if (iconResource == -1) {
                ConstraintLayout.LayoutParams subTextParam =
                    (ConstraintLayout.LayoutParams) subtitleView.getLayoutParams();
                subTextParam.topMargin = 14;
                subTextParam.leftMargin = 4;
                subtitleView.setLayoutParams(subTextParam);
                subtitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.dim_jpki_panel_subtitle));
                subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
        }

        // The recommend image appears only when both an icon and a recommend resource are set.
        if (iconResource != -1 && recommendResource != -1) {
            recommendView.setBackgroundResource(recommendResource);
            recommendView.setVisibility(VISIBLE);
        } else {
            recommendView.setVisibility(GONE);
        }

        // Only the icon-less arrangement replaces the divider's background.
        if (iconResource == -1) {
            dividerView.setBackgroundResource(R.drawable.selection_divider_shape);
        }
    }
}
