package asia.liquidinc.ekyc.repackage;

import android.animation.ValueAnimator;

/**
 * Hands each animated int value to the frame's top margin.
 */
public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FrameLayoutUpdater updater;

    public ValueUpdateListener(FrameLayoutUpdater updater) {
        this.updater = updater;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        updater.setTopMargin((Integer) animation.getAnimatedValue());
    }
}
