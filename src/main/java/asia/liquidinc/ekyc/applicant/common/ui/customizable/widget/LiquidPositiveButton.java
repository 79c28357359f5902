/*
 * A button tinted from positive theme colors. Each constructor ends by calling applyColors, which
 * gives the background one color when enabled and another when disabled and sets a single text
 * color, replacing whatever the XML style supplied.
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
import asia.liquidinc.ekyc.repackage.PositiveColors;

public class LiquidPositiveButton extends AppCompatButton {
    public LiquidPositiveButton(Context context) {
        super(context);
        applyColors();
    }

    public LiquidPositiveButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyColors();
    }

    public LiquidPositiveButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyColors();
    }

    public final void applyColors() {
        final Resources resources = getResources();

        // ENABLE is added before DISABLE, and the resulting ColorStateList uses the first matching
        // state set, so this order decides which color wins when both could match.
        final ColorStateList enableDisableColors = new ColorStateListBuilder()
            .add(ButtonState.ENABLE, PositiveColors.enabledBackground.getColor(resources))
            .add(ButtonState.DISABLE, PositiveColors.disabledBackground.getColor(resources))
            .build();

        setBackgroundTintList(enableDisableColors);
        // The text color is fixed, so setEnabled changes only the background.
        setTextColor(PositiveColors.textColor.getColor(resources));
    }
}
