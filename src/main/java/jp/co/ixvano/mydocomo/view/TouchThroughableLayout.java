/*
 * A RelativeLayout that, while touchThroughEnabled is true, takes every touch from its children in
 * onInterceptTouchEvent and then declines it in onTouchEvent, so the layout and its children
 * handle none of it; when false it acts as a plain RelativeLayout.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchThroughableLayout extends RelativeLayout {

    public boolean touchThroughEnabled;

    public TouchThroughableLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        return touchThroughEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        return !touchThroughEnabled && super.onTouchEvent(ev);
    }

    public void setTouchThroughEnabled(final boolean touchThroughEnabled) {
        this.touchThroughEnabled = touchThroughEnabled;
    }

}
