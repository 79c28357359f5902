package com.cpiz.android.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stands in for the bubbleview library's BubbleTextView (com.cpiz bubbleview is not served to this
 * build). The real one draws a speech-bubble outline around its text; the app only sets the text,
 * which this plain TextView shows.
 */
public class BubbleTextView extends TextView implements BubbleStyle {
    public BubbleTextView(Context context) {
        super(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
