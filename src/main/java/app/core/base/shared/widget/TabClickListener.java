package app.core.base.shared.widget;

import android.view.View;

import jp.co.ixvano.mydocomo.view.BottomTabViewPagerIndicator;

/**
 * Tap on a bottom tab: selects that tab's position as a click (animated highlight, page change).
 */
public final class TabClickListener implements View.OnClickListener {

    public final BottomTabViewPagerIndicator indicator;
    public final BottomTabViewPagerIndicator.Tab tab;

    public TabClickListener(BottomTabViewPagerIndicator indicator, BottomTabViewPagerIndicator.Tab tab) {
        this.indicator = indicator;
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        indicator.setTabPositionByClick(tab.ordinal());
    }
}
