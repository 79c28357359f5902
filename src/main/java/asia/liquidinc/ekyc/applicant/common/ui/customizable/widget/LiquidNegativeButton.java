/*
 * A button whose background tint and text color come from neutral theme colors. Each of the three
 * constructors applies them right after the super constructor, so they replace any tint or text
 * color set by the XML style.
 */
package asia.liquidinc.ekyc.applicant.common.ui.customizable.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import asia.liquidinc.ekyc.repackage.ButtonState;
import asia.liquidinc.ekyc.repackage.ColorStateListBuilder;
import asia.liquidinc.ekyc.repackage.NeutralColors;

public class LiquidNegativeButton extends AppCompatButton {
    public LiquidNegativeButton(Context context) {
        super(context);
        applyColors();
    }

    public LiquidNegativeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyColors();
    }

    public LiquidNegativeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyColors();
    }

    public final void applyColors() {
        final Resources resources = getResources();

        // Only one entry, for ButtonState.DEFAULT, is added, whereas the positive button uses
        // separate enabled and disabled colors.
        final ColorStateList colors = new ColorStateListBuilder()
            .add(ButtonState.DEFAULT, NeutralColors.backgroundColor.getColor(resources))
            .build();

        setBackgroundTintList(colors);
        // The text color is a single color rather than a state list, so it does not change with
        // the enabled state. Calling applyColors again reapplies both the tint and the text color.
        setTextColor(NeutralColors.textColor.getColor(resources));
    }
}
