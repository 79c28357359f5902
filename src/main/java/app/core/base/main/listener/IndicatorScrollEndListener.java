package app.core.base.main.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import jp.co.ixvano.mydocomo.view.BreakdownViewPagerIndicator;

/**
 * When the strip has scrolled to a tapped item, the pager moves to that item's page.
 */
public final class IndicatorScrollEndListener extends AnimatorListenerAdapter {

    public final BreakdownViewPagerIndicator indicator;
    public final int position;

    public IndicatorScrollEndListener(BreakdownViewPagerIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        indicator.viewPager.setCurrentItem(position);
    }
}
