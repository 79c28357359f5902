package com.cpiz.android.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stands in for the bubbleview library's BubbleRelativeLayout (com.cpiz bubbleview is not served
 * to this build). The real one draws a speech-bubble outline with an arrow; the app only inflates
 * it as a popup's content and lays its children out, which this plain RelativeLayout does.
 */
public class BubbleRelativeLayout extends RelativeLayout implements BubbleStyle {
    public BubbleRelativeLayout(Context context) {
        super(context);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
