package app.core.base.main.listener;

import android.animation.ValueAnimator;

import jp.co.ixvano.mydocomo.view.BreakdownViewPagerIndicator;

/**
 * Scrolls the indicator's item strip to each animated x position of a tap animation.
 */
public final class IndicatorScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final BreakdownViewPagerIndicator indicator;

    public IndicatorScrollUpdateListener(BreakdownViewPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        indicator.container.scrollTo((Integer) animation.getAnimatedValue(), 0);
    }
}
