/*
 * Routes every frame of a ValueAnimator to one target object, with kind choosing how the frame is
 * applied and what type the target is cast to. A kind paired with the wrong target type fails with
 * ClassCastException on the first frame. SwipeDrawerLayout.dragBy uses kind 0 with Point values
 * produced by PointEvaluator.
 */
package app.notice;

import com.google.android.material.shape.MaterialShapeDrawable;
import android.animation.ValueAnimator;
import android.graphics.Point;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import jp.co.ixvano.mydocomo.view.ExpandableLayout;

/**
 * Dispatches ValueAnimator update callbacks to the target object, chosen by kind.
 */
public final class AnimatorDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AnimatorDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Kinds 0 to 6 have their own branches; any other value falls to the default branch.
        switch (kind) {
            case 0: {
                Point p = (Point) animator.getAnimatedValue();
                int ox = p.x;
                int oy = p.y;

                // Writes the interpolated offsets straight into the layout and requests a layout
                // pass, so onLayout moves all children on each frame.
                SwipeDrawerLayout l = (SwipeDrawerLayout) target;
                l.offsetX = ox;
                l.offsetY = oy;
                l.requestLayout();
                break;
            }
            case 1: {
                float v = (Float) animator.getAnimatedValue();
                ((ExpandableLayout) target).setExpansion(v);
                break;
            }
            case 2: {
                ((e1.d_2) target).invalidateSelf();
                break;
            }
            case 3: {
                float v = (Float) animator.getAnimatedValue();
                BottomSheetBehavior behavior = (BottomSheetBehavior) target;

                MaterialShapeDrawable drawable = behavior.i;
                if (drawable != null) {
                    MaterialShapeDrawable.MaterialShapeDrawableState state = drawable.a;
                    // Writes and invalidates only when the value changed, which avoids redraws for
                    // repeated frames.
                    if (state.j != v) {
                        state.j = v;
                        drawable.e = true;
                        drawable.invalidateSelf();
                    }
                }
                break;
            }
            case 4: {
                float v = (Float) animator.getAnimatedValue();

                // Maps a value in 0..1 to alpha 0..255; the cast truncates, so 0.5 gives 127.
                int alpha = (int) (v * 255.0f);

                n0.k_2 l = (n0.k_2) target;
                l.c.setAlpha(alpha);
                l.d.setAlpha(alpha);
                l.s.invalidate();
                break;
            }
            case 5: {
                ((n0.p_2) target).m = animator.getAnimatedFraction();
                break;
            }
            case 6: {
                float v = (Float) animator.getAnimatedValue();
                ((y2.m_2) target).c.setAlpha(v);
                break;
            }
            default: {
                // Every kind other than 0 to 6 expects a TextInputLayout target and a Float value.
                float v = (Float) animator.getAnimatedValue();
                ((TextInputLayout) target).D0.i(v);
                break;
            }
        }
    }
}
