/*
 * A ViewPager whose swiping can be switched off and whose height can wrap its tallest child. When
 * swipeEnabled is false it refuses horizontal scrolling and ignores touch and intercept events.
 * When autoHeight is true, onMeasure measures each child (at pageWidth if set) and measures itself
 * again at the largest child height. The setters only store values, so a new autoHeight or
 * pageWidth takes effect on the next measure pass.
 */
package jp.co.ixvano.mydocomo.view;

import androidx.viewpager.widget.ViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CarouselViewPager extends ViewPager {

    public boolean swipeEnabled = true;
    public boolean autoHeight = false;
    public int pageWidth = 0;

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean canScrollHorizontally(int direction) {
        // Scrollability depends only on the flag, not on the current page position.
        if(false == swipeEnabled) {
            return false;
        }
        return true;
    }
    /**
     * An IllegalArgumentException from the superclass intercept is swallowed, and the event is
     * then not intercepted.
     */
    public final boolean interceptTouchEventSafely(MotionEvent event) {
        try {
            // IllegalArgumentExceptionが発生した場合はイベントを横取りしない
            return super.onInterceptTouchEvent(event);

        } catch (IllegalArgumentException e) {
        }
        return false;
    }
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return false;
        }
        return interceptTouchEventSafely(event);
    }
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if(false == swipeEnabled) {
            return false;
        }
        // Returns the superclass's result for the event.
        return super.onTouchEvent(event);
    }
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (true == autoHeight) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if(pageWidth > 0) {
                    // Children are measured with unbounded height so each reports its natural
                    // height; with pageWidth 300 the width is forced to exactly 300 px.
                    child.measure(
                            MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                } else {
                    child.measure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                }
                int h = child.getMeasuredHeight();
                if (h > height) {
                    height = h;
                }
            }
            // The tallest child height becomes an exact spec, so children of 120 and 180 px give
            // 180 px; with no children it is 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnabled = swipeEnable;
    }
    public void setAutoHeight(boolean autoHeight) {
        this.autoHeight = autoHeight;
    }
    public void setPageWidth(int pageWidth) {this.pageWidth = pageWidth;}
}
