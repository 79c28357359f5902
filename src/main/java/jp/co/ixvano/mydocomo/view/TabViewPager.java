/*
 * A ViewPager that ignores touch while swipeEnabled is false. Each setCurrentItem call first
 * clears the flag, then queues a TabViewPagerRunnable for 300 ms later, and only then changes the
 * page.
 */
package jp.co.ixvano.mydocomo.view;

import androidx.viewpager.widget.ViewPager;

import widget.TabViewPagerRunnable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TabViewPager extends ViewPager {
    public boolean swipeEnabled;

    public TabViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.swipeEnabled = true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!this.swipeEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.swipeEnabled) {
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }

    // Touch handling is blocked for a short time while the page changes.
    @Override
    public void setCurrentItem(int item) {
        this.swipeEnabled = false;
        // Looper.myLooper() is the calling thread's looper, so this must run on a thread with a
        // looper, such as the main thread. The flag is cleared before the page change so touches
        // during the scroll are dropped.
        new Handler(Looper.myLooper()).postDelayed(new TabViewPagerRunnable(this, 0), 300L);
        super.setCurrentItem(item);
    }

    @Override
    public final void setCurrentItem(int item, boolean smoothScroll) {
        this.swipeEnabled = false;
        // Same delay as the one-argument version, but the runnable is built with 1 instead of 0.
        new Handler(Looper.myLooper()).postDelayed(new TabViewPagerRunnable(this, 1), 300L);
        super.setCurrentItem(item, smoothScroll);
    }
}
