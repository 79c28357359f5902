/*
 * An image view that, on construction, can take an image resource and an enabled flag from XML
 * attributes, and then tints its image with a two-entry color state list built from theme colors.
 * Each constructor passes its attributes, or null, to applyAttributes, so a view built in code
 * skips the XML step but still gets the tint.
 */
package asia.liquidinc.ekyc.applicant.common.ui.customizable.widget;

import app.ui.attrs.ThemeAttrs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import asia.liquidinc.ekyc.repackage.ButtonState;
import asia.liquidinc.ekyc.repackage.ThemeColors;

import java.util.ArrayList;

public class LiquidImageView extends AppCompatImageView {
    public LiquidImageView(@NonNull Context context) {
        super(context);
        applyAttributes(null);
    }

    public LiquidImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public LiquidImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    /**
     * Because the method is final, no subclass override can run while a constructor calls it.
     * Attribute index 1 holds the image and index 0 holds the enabled flag, which defaults to true
     * when it is absent.
     */
    public final void applyAttributes(@Nullable AttributeSet attrs) {
        if(attrs != null) {
            TypedArray attributes = getContext()
                .obtainStyledAttributes(attrs, ThemeAttrs.attrGroupG);

            final int imageResourceId = attributes.getResourceId(1, 0);
            // A result of 0 means the attribute is absent, so the image already applied by the
            // super constructor is kept.
            if(imageResourceId > 0) {
                setImageResource(imageResourceId);
            }

            setEnabled(attributes.getBoolean(0, true));

            // The TypedArray is recycled once both values are read and is not used after this.
            attributes.recycle();
        }

        final Resources resources = getResources();

        final ArrayList<Pair<ButtonState, Integer>> pairs = new ArrayList<>();

        // Order matters here: a ColorStateList uses the first entry whose state set matches, so
        // ENABLE is checked before DISABLE.
        pairs.add(new Pair<>(ButtonState.ENABLE, ThemeColors.primaryColor.getColor(resources)));
        pairs.add(new Pair<>(ButtonState.DISABLE, ThemeColors.secondaryColor.getColor(resources)));

        int[][] states = new int[pairs.size()][];
        int[] colors = new int[pairs.size()];

        // The loop splits the pairs into the parallel arrays that ColorStateList expects, with
        // states[i] belonging to colors[i].
        for (int i = 0; i < pairs.size(); i++) {
            final Pair<ButtonState, Integer> pair = pairs.get(i);
            states[i] = pair.first.stateSet;
            colors[i] = pair.second;
        }

        ColorStateList colorStateList = new ColorStateList(states, colors);
        setImageTintList(colorStateList);
    }
}
