package app.core.base.main.listener;

import android.view.ViewTreeObserver;

import jp.co.ixvano.mydocomo.view.BreakdownViewPagerIndicator;

/**
 * Once the indicator has been laid out (its width is known), centres the selected item; runs
 * once.
 */
public final class BreakdownLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BreakdownViewPagerIndicator indicator;

    public BreakdownLayoutListener(BreakdownViewPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onGlobalLayout() {
        indicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        indicator.setSelectedMonthPosition(indicator.selectedPosition);
    }
}
