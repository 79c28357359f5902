package app.core.shared.common.view;

import android.animation.ValueAnimator;

import jp.co.ixvano.mydocomo.view.RadioButton;

/**
 * Feeds each animated scale of a bottom-tab radio button's bounce into the button and redraws it,
 * so onDraw scales the top drawable by it.
 */
public final class BounceUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final RadioButton button;

    public BounceUpdateListener(RadioButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.bounceScale = (Float) animation.getAnimatedValue();
        button.invalidate();
    }
}
