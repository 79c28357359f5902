/*
 * Builds a clickable, centred button from a layout holding a leading icon, a text view and a
 * trailing icon, and styles them from the ResourceIds.cardAttrs attribute set.
 */
package jp.co.ixvano.mydocomo.view;

import app.prefs.ResourceIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import jp.co.ixvano.mydocomo.R;

public class CenteredButton extends LinearLayoutCompat {
    public CenteredButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setClickable(true);
        setGravity(Gravity.CENTER);

        View root = LayoutInflater.from(context).inflate(R.layout.layout_centered_button, this, true);

        AppCompatImageView leadingImageView = root.findViewById(R.id.centered_button_leading_icon);
        AppCompatTextView centeredTextView = root.findViewById(R.id.centered_button_text);
        AppCompatImageView trailingImageView = root.findViewById(R.id.centered_button_trailing_icon);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,ResourceIds.cardAttrs);
        // Attribute indices: 4 is the text, 6 the text size in pixels (0 when absent), and 5 the
        // text colour (black when absent).
        centeredTextView.setText(typedArray.getString(4));
        centeredTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(6, 0));
        centeredTextView.setTextColor(typedArray.getColor(5, Color.BLACK));

        // Index 0 is the leading icon resource and index 1 its right padding; index 3 is the
        // trailing icon's left padding. No image is set on the trailing icon here.
        leadingImageView.setImageResource(typedArray.getResourceId(0, 0));
        leadingImageView.setPadding(0, 0, (int) typedArray.getDimension(1, 0), 0);

        trailingImageView.setPadding((int) typedArray.getDimension(3, 0), 0, 0, 0);
        // Recycled once every value is read; the array must not be used after this.
        typedArray.recycle();
    }
}
