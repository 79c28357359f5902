package app.core.shared.common.view;

import android.view.View;

import jp.co.ixvano.mydocomo.view.UpperTabViewPagerIndicator;

/**
 * Tap on an upper tab: selects that tab's position as a click (animated highlight, page change).
 */
public final class TabClickListener implements View.OnClickListener {

    public final UpperTabViewPagerIndicator indicator;
    public final UpperTabViewPagerIndicator.Tab tab;

    public TabClickListener(UpperTabViewPagerIndicator indicator, UpperTabViewPagerIndicator.Tab tab) {
        this.indicator = indicator;
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        indicator.setTabPositionByClick(tab.ordinal());
    }
}
