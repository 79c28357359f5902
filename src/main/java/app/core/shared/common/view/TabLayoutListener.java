package app.core.shared.common.view;

import android.graphics.Point;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.List;

import jp.co.ixvano.mydocomo.view.UpperTabViewPagerIndicator;

/**
 * Records a laid-out tab's bounds (position, width, height) at its ordinal in the indicator's
 * bounds list, where tabs not yet laid out stay null; a tab that was asked for before it had bounds
 * (pendingTab) is then highlighted.
 */
public final class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final UpperTabViewPagerIndicator indicator;
    public final TextView tabView;
    public final UpperTabViewPagerIndicator.Tab tab;

    public TabLayoutListener(UpperTabViewPagerIndicator indicator, TextView tabView, UpperTabViewPagerIndicator.Tab tab) {
        this.indicator = indicator;
        this.tabView = tabView;
        this.tab = tab;
    }

    @Override
    public void onGlobalLayout() {
        List<UpperTabViewPagerIndicator.TabBounds> bounds = indicator.tabBounds;
        while (bounds.size() < UpperTabViewPagerIndicator.tabCount) {
            bounds.add(null);
        }
        bounds.set(tab.ordinal(), indicator.new TabBounds(
                new Point((int) tabView.getX(), (int) tabView.getY()), tabView.getWidth(), tabView.getHeight()));
        if (indicator.pendingTab == tab) {
            indicator.pendingTab = null;
            indicator.moveHighlight(tab, false);
        }
    }
}
