/*
 * Relays the end of the frame's bounds animation to its FrameAnimationCallback;
 * AnimatorListenerAdapter leaves every other animator event as a no-op.
 */
package asia.liquidinc.ekyc.repackage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells the frame's callback when its bounds animation ends.
 */
public final class PropertyAnimationListener extends AnimatorListenerAdapter {
    public final FrameAnimationCallback callback;

    public PropertyAnimationListener(FrameAnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Also runs when the animation is cancelled, since Android calls onAnimationEnd after
        // onAnimationCancel.
        callback.onEnd();
    }
}
