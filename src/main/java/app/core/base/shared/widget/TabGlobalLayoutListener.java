package app.core.base.shared.widget;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import jp.co.ixvano.mydocomo.view.BottomTabViewPagerIndicator;

/**
 * Once a bottom tab has a width, a highlight that was asked for it before layout (pendingTab) is
 * moved there.
 */
public final class TabGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BottomTabViewPagerIndicator indicator;
    public final TextView tabView;
    public final BottomTabViewPagerIndicator.Tab tab;

    public TabGlobalLayoutListener(BottomTabViewPagerIndicator indicator, TextView tabView, BottomTabViewPagerIndicator.Tab tab) {
        this.indicator = indicator;
        this.tabView = tabView;
        this.tab = tab;
    }

    @Override
    public void onGlobalLayout() {
        if (indicator.pendingTab == tab && tabView.getWidth() > 0) {
            indicator.pendingTab = null;
            indicator.moveHighlightTo(tab);
        }
    }
}
