/*
 * Wraps two stacked text views from one layout: a base text view and a sub text view that
 * auto-sizes its text uniformly between a minimum and a maximum pixel size. The constructor copies
 * text, size and style from XML attributes to both views, and colour only to the sub view. setText
 * and the SubTextView overrides keep the base view's text size and typeface in step with the sub
 * view. SubTextView finds the base view through its parent, so both must share that parent for the
 * syncing to work.
 */
package jp.co.ixvano.mydocomo.view;

import app.prefs.ResourceIds;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import jp.co.ixvano.mydocomo.R;

public class AutoSizeTextView extends RelativeLayout {

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With no context or attrs the layout is not inflated, and the child views do not exist.
        if (null == context || null == attrs) {
            return;
        }

        View root = LayoutInflater.from(context).inflate(R.layout.layout_autosize_textview, this);

        AppCompatTextView baseTv = root.findViewById(R.id.base_text_view);
        AppCompatTextView subTv = root.findViewById(R.id.sub_text_view);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AutoSizeTextView);

        // Both views hold the same text; setText keeps them that way later.
        String text = typedArray.getString(2);
        baseTv.setText(text);
        subTv.setText(text);

        // Attribute index 4 is the base size in pixels, 0 when absent; it is also the default
        // upper bound for auto-sizing below.
        float textSize = typedArray.getDimension(4, 0);
        baseTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        subTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        ColorStateList colorStateList = null;
        // Attribute index 3 is first parsed as a colour state list resource. If that resource is
        // missing or parsing fails, the same attribute is read as a plain colour, defaulting to
        // the COL_000000 colour resource.
        int colorResId = typedArray.getResourceId(3, -1);
        if(colorResId != -1) {
            try {
                XmlResourceParser xmlResourceParser = getResources().getXml(colorResId);
                try {
                    colorStateList = ColorStateList.createFromXml(getResources(), xmlResourceParser, getContext().getTheme());
                } finally {
                    // The parser is closed even when parsing throws.
                    xmlResourceParser.close();
                }

            } catch(Exception e) {
            }
        }
        if(colorStateList != null) {
            subTv.setTextColor(colorStateList);
        } else {
            subTv.setTextColor(typedArray.getColor(3, getContext().getColor(R.color.COL_000000)));
        }

        // Style flags from attribute index 5 are applied on top of each view's current typeface; 0
        // keeps the normal style.
        int textStyle = typedArray.getInt(5, 0);
        baseTv.setTypeface(Typeface.create(baseTv.getTypeface(), textStyle));
        subTv.setTypeface(Typeface.create(subTv.getTypeface(), textStyle));

        // Auto-size range in pixels: the minimum comes from attribute index 1 (default 1), the
        // maximum from index 0 (default the base text size), in 1 px steps.
        subTv.setAutoSizeTextTypeUniformWithConfiguration(
                typedArray.getDimensionPixelSize(1, 1),
                typedArray.getDimensionPixelSize(0, (int)textSize),
                1,
                TypedValue.COMPLEX_UNIT_PX );
    }

    /**
     * Null or empty text is ignored, so this method cannot clear the views.
     */
    public void setText(CharSequence text){
        if (TextUtils.isEmpty(text)) {
            return;
        }
        AppCompatTextView baseTv = findViewById(R.id.base_text_view);
        baseTv.setText(text);
        AppCompatTextView subTv = findViewById(R.id.sub_text_view);
        subTv.setText(text);
    }

    /**
     * Returns the auto-sized sub view, which callers can style directly.
     */
    public AppCompatTextView getTextView() {
        return findViewById(R.id.sub_text_view);
    }

    /**
     * Only the sub view's colour changes; the base view keeps its own.
     */
    public void setTextColor(int color){
        AppCompatTextView textView = findViewById(R.id.sub_text_view);
        textView.setTextColor(color);
    }

    public static class SubTextView extends AppCompatTextView {
        public SubTextView(Context context, AttributeSet attrs) {
            super(context, attrs);

            addTextChangedListener(new SubTextWatcher(this));
        }
        /**
         * Looks up the sibling base view through the parent; returns null before this view has a
         * parent.
         */
        private @Nullable
        AppCompatTextView getBaseTextView() {
            if(getParent() == null) {
                return null;
            } else {
                ViewGroup topLayout = (ViewGroup) getParent();
                return (AppCompatTextView) topLayout.findViewById(R.id.base_text_view);
            }
        }
        @Override
        public final void setTextSize(int unit, float size){
            super.setTextSize(unit, size);

            // The new size becomes the auto-size maximum. applyDimension converts it to pixels, so
            // 16 in unit sp with a scaled density of 2.0 gives 32 px.
            setAutoSizeTextTypeUniformWithConfiguration(1,
                    (int)TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()), 1, TypedValue.COMPLEX_UNIT_PX);

            AppCompatTextView baseTextView = getBaseTextView();
            if (baseTextView != null) {
                // getTextSize returns pixels, so the base view receives the sub view's current
                // size in px.
                baseTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
            }
        }
        @Override
        public void setTypeface(Typeface tf){
            super.setTypeface(tf);
            TextView baseTextView = getBaseTextView();
            if (baseTextView != null) {
                // Typeface changes are mirrored onto the base view.
                baseTextView.setTypeface(tf);
            }
        }
        @Override
        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
            if (getParent() != null) {
                View topLayout = (View) getParent();
                // Visibility is also applied to the parent, which hides or shows the base view
                // along with this one.
                topLayout.setVisibility(visibility);
            }
        }
    }
}
