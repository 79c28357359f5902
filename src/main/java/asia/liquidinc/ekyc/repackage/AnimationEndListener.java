/*
 * Adapts a Runnable to Android's Animation.AnimationListener, so the action runs when the
 * animation ends and the start and repeat callbacks do nothing.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {

    public final Runnable endAction;

    public AnimationEndListener(Runnable endAction) {
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // This runs on every end callback, so a listener shared by several animations runs the
        // action once for each of them.
        endAction.run();
    }
}
