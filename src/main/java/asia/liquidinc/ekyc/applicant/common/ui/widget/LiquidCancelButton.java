/*
 * A button that sets its own text, text color and single background tint from fixed resources in
 * its three-argument constructor. The other two constructors reach it with null attributes and
 * style 0.
 */
package asia.liquidinc.ekyc.applicant.common.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

public class LiquidCancelButton extends AppCompatButton {
    public LiquidCancelButton(Context context) {
        this(context, null);
    }

    public LiquidCancelButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiquidCancelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The text is set after the super constructor, so any text given in XML is replaced.
        setText(2131822374);

        // Default button style
        setTextColor(ResourcesCompat.getColor(getResources(), 2131100017, null));
        // ColorStateList.valueOf gives one color for every state, so disabling the button does not
        // change its background.
        setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), 2131099757, null)));
    }
}
