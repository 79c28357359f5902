package asia.liquidinc.ekyc.repackage;

import android.animation.ValueAnimator;

/**
 * Passes each step of the frame's bounds animation to its callback.
 */
public final class PropertyUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FrameAnimationCallback callback;

    public PropertyUpdateListener(FrameAnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        callback.onUpdate();
    }
}
