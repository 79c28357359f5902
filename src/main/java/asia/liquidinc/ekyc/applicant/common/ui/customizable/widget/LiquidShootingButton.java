/*
 * An image button that shows one fixed drawable resource.
 */
package asia.liquidinc.ekyc.applicant.common.ui.customizable.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

public class LiquidShootingButton extends AppCompatImageButton {
    public LiquidShootingButton(@NonNull Context context) {
        // Both shorter constructors chain down to the three-argument one with null attributes and
        // style 0. The image is therefore set once on every path, after the super constructor, and
        // it replaces any image given in XML.
        this(context, null);
    }

    public LiquidShootingButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiquidShootingButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(2131231617);
    }
}
