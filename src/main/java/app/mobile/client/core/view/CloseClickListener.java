package app.mobile.client.core.view;

import android.animation.ObjectAnimator;
import android.view.View;

import jp.co.ixvano.mydocomo.view.TextRecommend;

/**
 * Close button of a text recommend: marks the close as requested and fades the view out. The
 * recommend's end listener then hides it and reports onClosed.
 */
public final class CloseClickListener implements View.OnClickListener {

    public final TextRecommend recommend;

    public CloseClickListener(TextRecommend recommend) {
        this.recommend = recommend;
    }

    @Override
    public void onClick(View view) {
        recommend.closeRequested = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(recommend, View.ALPHA, 1f, 0f);
        animator.addListener(recommend.new AnimatorEndListener());
        animator.start();
    }
}
