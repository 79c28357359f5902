package app.core.base.main.listener;

import android.animation.ValueAnimator;

import jp.co.ixvano.mydocomo.view.HistogramView;

/**
 * Grows the histogram's bars: each animated value (1 to 100) becomes the share of the bar height
 * drawn, and the view is redrawn.
 */
public final class BarAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final HistogramView view;

    public BarAnimationUpdateListener(HistogramView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.animationPercent = (Integer) animation.getAnimatedValue();
        view.invalidate();
    }
}
