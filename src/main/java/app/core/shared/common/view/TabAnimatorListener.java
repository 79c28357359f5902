package app.core.shared.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import jp.co.ixvano.mydocomo.view.UpperTabViewPagerIndicator;

/**
 * When the highlight has moved to a clicked tab, the tab texts are coloured for that position.
 */
public final class TabAnimatorListener extends AnimatorListenerAdapter {

    public final UpperTabViewPagerIndicator indicator;
    public final int position;

    public TabAnimatorListener(UpperTabViewPagerIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        UpperTabViewPagerIndicator.applyTextsColor(indicator, position);
    }
}
