/*
 * A ViewPager whose touch paging can be switched off. When swipeEnabled is false, both touch
 * callbacks return false, so drags never move the pages. setCurrentItem still changes pages in
 * code.
 */
package jp.co.ixvano.mydocomo.view;

import androidx.viewpager.widget.ViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwitchSwipeEnableViewPager extends ViewPager {
    public boolean swipeEnabled;

    public SwitchSwipeEnableViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.swipeEnabled = true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (true == swipeEnabled) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (true == swipeEnabled) {
            return super.onTouchEvent(motionEvent);
        }
        return false;
    }

    /**
     * Takes effect on the next touch event; a drag already in progress is not reset.
     */
    public void setFlagSwipeEnable(boolean enabled) {
        swipeEnabled = enabled;
    }
}
