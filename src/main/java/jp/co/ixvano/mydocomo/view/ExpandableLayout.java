/*
 * Collapsible container whose measured height is its content's height times expansion. toggle
 * animates expansion toward 0 or 1 from wherever it stands. Each frame goes through setExpansion,
 * which derives state, hides the view at 0, requests a new layout and tells the listener.
 * onMeasure then applies the fraction.
 */
package jp.co.ixvano.mydocomo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.notice.ExpandAnimatorListener;

/**
 * 展開・収縮するレイアウト. Its height follows the expansion (0: collapsed .. 1: expanded);
 * state is 0 collapsed, 1 collapsing, 2 expanding, 3 expanded (as ExpandAnimatorListener sets it).
 */
public class ExpandableLayout extends FrameLayout {

    /** 状態変化のリスナー */
    public interface OnStatusChangeListener {
        void onStatusChange(float expansion, int state);
    }

    public int state;
    public float expansion;
    public ValueAnimator animator;
    public OnStatusChangeListener listener;

    public ExpandableLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStatusChangeListener(final OnStatusChangeListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        // A layout that is still expanding already counts as expanded, so toggling it
        // mid-expansion reverses it toward 0.
        return state == 2 || state == 3;
    }

    public void toggle() {
        float target = isExpanded() ? 0f : 1f;
        // Cancelling the running animation first keeps two animators from writing expansion at
        // once; the new one starts from the current value, for example 0.6 down to 0 when
        // reversed.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator a) {
                setExpansion((Float) a.getAnimatedValue());
            }
        });
        animator.addListener(new ExpandAnimatorListener(this, (int) target));
        animator.start();
    }

    public void setExpansion(final float expansion) {
        if (this.expansion == expansion) {
            return;
        }
        // Reaching exactly 0 or 1 decides the state before direction does; otherwise a fall such
        // as 0.7 to 0.4 gives collapsing (1) and a rise gives expanding (2).
        float delta = expansion - this.expansion;
        if (expansion == 0f) {
            state = 0;
        } else if (expansion == 1f) {
            state = 3;
        } else if (delta < 0) {
            state = 1;
        } else if (delta > 0) {
            state = 2;
        }
        setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        this.expansion = expansion;
        requestLayout();
        if (listener != null) {
            listener.onStatusChange(expansion, state);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // Content 200 px tall at expansion 0.25 measures Math.round(200 * 0.25) = 50 px; at 0 it
        // measures 0.
        setMeasuredDimension(getMeasuredWidth(), Math.round(height * expansion));
    }
}
