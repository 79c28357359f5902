/*
 * Keeps an ExpandableLayout's state field in step with one expand or collapse animation. On start
 * it sets state 1 or 2, depending on whether the target expansion is 0. On a normal end it sets 0
 * or 3 and applies the target expansion. A cancel sets a flag, so the end callback that follows
 * leaves state and expansion untouched.
 */
package app.notice;

import android.animation.Animator;

import jp.co.ixvano.mydocomo.view.ExpandableLayout;

/**
 * 展開・収縮アニメーションのリスナー
 */
public final class ExpandAnimatorListener implements Animator.AnimatorListener {

    /** 対象 {@link ExpandableLayout} */
    public final ExpandableLayout layout;
    /** 展開率(終了状態) */
    public final int targetExpansion;
    /** キャンセルフラグ */
    public boolean cancelled;

    /**
     * コンストラクタ
     *
     * @param layout          対象 {@link ExpandableLayout}
     * @param targetExpansion 展開率
     */
    public ExpandAnimatorListener(ExpandableLayout layout, int targetExpansion) {
        this.layout = layout;
        this.targetExpansion = targetExpansion;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // The flag is never cleared, so an instance covers a single run.
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!cancelled) {
            // 0: 収縮完了, 3: 展開完了
            int newState = (targetExpansion == 0) ? 0 : 3;
            layout.state = newState;
            layout.setExpansion(targetExpansion);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // 1: 収縮中, 2: 展開中
        int tmpState = (targetExpansion == 0) ? 1 : 2;
        layout.state = tmpState;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        // nop
    }
}
