package lib.extra.shared.core.support.anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Animators for the tab indicator's highlight. */
public final class AnimatorUtils {

    private AnimatorUtils() {
    }

    /** Animates the view's layout width from one pixel width to another; not started here. */
    public static ValueAnimator createWidthAnimator(final View view, int fromWidth, int toWidth) {
        ValueAnimator animator = ValueAnimator.ofInt(fromWidth, toWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        return animator;
    }
}
