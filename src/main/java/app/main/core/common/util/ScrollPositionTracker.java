package app.main.core.common.util;

import android.app.Activity;
import android.view.View;

import app.main.core.common.fragment.RecommendFragment;
import app.notice.ScrollListener;
import jp.co.ixvano.mydocomo.view.ListenableScrollView;
import jp.co.ixvano.mydocomo.view.TextRecommend;

/**
 * Follows a screen's scroll position (the shop screen makes one on each resume) and shows the text
 * recommendation header while the screen has one.
 */
public final class ScrollPositionTracker implements ScrollListener {
    public final View layout;
    public final ListenableScrollView scrollView;
    public final Class<?> screen;
    public TextRecommend textRecommend;
    public boolean recommendEnabled;
    public Activity activity;
    public RecommendFragment recommendFragment;
    /** The last scroll position seen. */
    public int scrollY;

    public ScrollPositionTracker(View layout, ListenableScrollView scrollView, Class<?> screen) {
        this.layout = layout;
        this.scrollView = scrollView;
        this.screen = screen;
        if (scrollView != null) {
            scrollView.setOnScrollChangedListener(this);
        }
    }

    public void setRecommendFragment(RecommendFragment fragment) {
        recommendFragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        scrollY = scrollView.getScrollY();
    }

    /** Shows the header (when visible and the screen has a recommendation) or hides it. */
    public void update(boolean animate, boolean visible) {
        if (textRecommend != null) {
            textRecommend.setVisibility(visible && recommendEnabled ? View.VISIBLE : View.GONE);
        }
    }
}
