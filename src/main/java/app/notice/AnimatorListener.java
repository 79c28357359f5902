package app.notice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows a graph view when its grow animation starts: a bar (kind 0) that was not yet visible, or
 * the whole bar container (kind 3).
 */
public final class AnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final int kind;

    public AnimatorListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
