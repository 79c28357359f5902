package asia.liquidinc.ekyc.repackage;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a fade switch between two views: once the outgoing view has faded out it is hidden, the
 * incoming view is shown with the fade-in, and the animations' callback runs.
 */
public final class FadeSwitchListener implements Animation.AnimationListener {
    public final FadeAnimations animations;
    public final View fromView;
    public final View toView;

    public FadeSwitchListener(FadeAnimations animations, View fromView, View toView) {
        this.animations = animations;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        fromView.setVisibility(View.GONE);
        toView.setVisibility(View.VISIBLE);
        toView.startAnimation(animations.fadeIn);
        animations.callback.run();
    }
}
