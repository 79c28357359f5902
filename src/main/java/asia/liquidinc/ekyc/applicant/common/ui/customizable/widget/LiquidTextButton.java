/*
 * A frame that inflates a layout holding a text view, fills that text view from optional XML
 * attributes (caption, text size in pixels and start icon), and tints both the text and the icon
 * with one theme color. The public textView field is set during construction, and setText relies
 * on it afterwards.
 */
package asia.liquidinc.ekyc.applicant.common.ui.customizable.widget;

import app.ui.attrs.ThemeAttrs;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.widget.TextViewCompat;

import asia.liquidinc.ekyc.repackage.ButtonState;
import asia.liquidinc.ekyc.repackage.ColorStateListBuilder;
import asia.liquidinc.ekyc.repackage.ThemeRes;

public class LiquidTextButton extends FrameLayout {
    public TextView textView;

    public LiquidTextButton(@NonNull Context context) {
        super(context);
        applyAttributes(null);
    }

    public LiquidTextButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public LiquidTextButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public final void applyAttributes(@Nullable AttributeSet attrs) {
        // Inflating with attachToRoot true adds the layout's views to this frame. This must run
        // before findViewById, or textView would be null.
        LayoutInflater.from(getContext()).inflate(2131558554, this, true);

        textView = findViewById(2131362179);

        if(attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, ThemeAttrs.attrGroupE);

            // Index 1 holds the caption. A null result leaves the layout's own text unchanged.
            final CharSequence caption = attributes.getText(1);
            if (caption != null) {
                textView.setText(caption);
            }

            // The size is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
            // second time. A value of 0, the default when the attribute is unset, keeps the
            // layout's size.
            final int textSize = attributes.getDimensionPixelSize(2, 0);
            if(textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            final int startIconResource = attributes.getResourceId(0, 0);
            if(startIconResource > 0) {
                // The drawable goes in the start slot only; the top, end and bottom slots are set
                // to 0.
                textView.setCompoundDrawablesWithIntrinsicBounds(startIconResource, 0, 0, 0);
            }

            attributes.recycle();
        }

        final Resources resources = getResources();

        textView.setTextColor(ThemeRes.colorRes.getColor(resources));
        // The compound drawable gets the same theme color as the text, so an icon set above
        // matches the caption.
        TextViewCompat.setCompoundDrawableTintList(textView, new ColorStateListBuilder()
            .add(ButtonState.DEFAULT, ThemeRes.colorRes.getColor(resources))
            .build()
        );
    }

    /**
     * This needs textView to have been set by a constructor. The string resource replaces any
     * caption that came from XML.
     */
    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }
}
