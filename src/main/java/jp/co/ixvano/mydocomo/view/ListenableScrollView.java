/*
 * ScrollView that calls the one ScrollListener, set through setOnScrollChangedListener or the
 * public field, on every scroll position change, after the base class has handled it. The
 * positions themselves are not passed on.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.notice.ScrollListener;

/**
 * ScrollView that tells one listener each time its scroll position changes. A null listener
 * stops the calls.
 */
public class ListenableScrollView extends ScrollView {

    public ScrollListener scrollListener = null;

    public ListenableScrollView(Context context) {
        super(context);
    }

    public ListenableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setOnScrollChangedListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // No offsets are passed, so a listener reads the position from the view if it needs it; a
        // null listener is simply skipped.
        if (scrollListener != null) {
            scrollListener.onScrollChanged();
        }
    }
}
