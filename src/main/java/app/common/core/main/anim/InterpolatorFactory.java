package app.common.core.main.anim;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * The interpolator of the lock screen's logo slide. Open point: the curve the app used is not in
 * the tree; this gives the one an animator has by default (accelerate, then decelerate).
 */
public final class InterpolatorFactory {

    private InterpolatorFactory() {
    }

    public static TimeInterpolator create() {
        return new AccelerateDecelerateInterpolator();
    }
}
