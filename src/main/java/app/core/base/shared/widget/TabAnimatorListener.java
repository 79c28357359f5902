package app.core.base.shared.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import jp.co.ixvano.mydocomo.view.BottomTabViewPagerIndicator;

/**
 * When the highlight has moved to a clicked tab, the tab texts are coloured for that position.
 */
public final class TabAnimatorListener extends AnimatorListenerAdapter {

    public final BottomTabViewPagerIndicator indicator;
    public final int position;

    public TabAnimatorListener(BottomTabViewPagerIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomTabViewPagerIndicator.updateTextsColor(indicator, position);
    }
}
