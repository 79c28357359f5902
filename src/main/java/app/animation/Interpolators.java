/*
 * Shared interpolator instances for animations: the platform linear interpolator and three
 * CurveInterpolator curves built from selectors 0, 1 and 2, which MotionSpec puts in place of
 * platform easing interpolators.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.interpolation.CurveInterpolator;

public abstract class Interpolators {
    public static final LinearInterpolator LINEAR = new LinearInterpolator();
    public static final CurveInterpolator EASE_IN_OUT = new CurveInterpolator(1);
    public static final CurveInterpolator EASE_IN = new CurveInterpolator(0);
    public static final CurveInterpolator EASE_OUT = new CurveInterpolator(2);

    static {
        new DecelerateInterpolator();
    }
}
