/*
 * Linear, non-reversed layout manager built without a context, whose list never scrolls vertically
 * on its own.
 */
package app.notice;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * canScrollVertically() が常に false を返す LinearLayoutManager
 */
public final class NonScrollingLinearLayoutManager extends LinearLayoutManager {

    public NonScrollingLinearLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
