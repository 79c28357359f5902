/*
 * Linearly interpolates between two Points for ValueAnimator.ofObject, rounding each coordinate;
 * both values must be Points.
 */
package app.notice;

import android.animation.TypeEvaluator;
import android.graphics.Point;

/**
 * TypeEvaluator that interpolates between two Point values.
 */
public final class PointEvaluator implements TypeEvaluator {

    @Override
    public final Object evaluate(float progress, Object startValue, Object endValue) {

        /*
            start, end ポイントの差分に進捗率を掛け、start ポイントの座標に加える
         */

        Point startPoint = (Point) startValue;
        Point endPoint = (Point) endValue;

        // Example: start (0,0), end (10,5) and progress 0.3 give (3,2), since 1.5 rounds up to 2.
        int px = Math.round(startPoint.x + ((endPoint.x - startPoint.x) * progress));
        int py = Math.round(startPoint.y + ((endPoint.y - startPoint.y) * progress));

        return new Point(px, py);
    }
}
