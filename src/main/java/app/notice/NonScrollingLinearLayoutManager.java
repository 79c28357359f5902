package app.notice;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * e() が常に false を返す LinearLayoutManager
 */
public final class NonScrollingLinearLayoutManager extends LinearLayoutManager {

    /**
     * Used for the item list nested in each group row of NestedListViewHolder.
     */
    public NonScrollingLinearLayoutManager(int orientation) {
        super(orientation);
    }

    @Override
    public final boolean e() {
        // Always false for this layout manager.
        return false;
    }
}
