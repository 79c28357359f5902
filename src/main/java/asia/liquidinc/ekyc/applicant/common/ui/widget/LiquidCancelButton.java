package asia.liquidinc.ekyc.applicant.common.ui.widget;

import res.ResourceColors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import asia.liquidinc.ekyc.repackage.BaseButton;

/**
 * Button with a fixed caption, a fixed text colour and one background tint for every state.
 */
public class LiquidCancelButton extends BaseButton {
    public LiquidCancelButton(Context context) {
        this(context, null);
    }

    public LiquidCancelButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiquidCancelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Applied after super, so these values replace any caption or colours that came from XML
        // attributes.
        setText(2131822374);

        // Default button style
        setTextColor(ResourceColors.getColor(getResources(), 2131100017, null));
        setBackgroundTintList(ColorStateList.valueOf(ResourceColors.getColor(getResources(), 2131099757, null)));
    }
}
