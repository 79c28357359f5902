/*
 * Drag-and-drop rules for RouteGroupAdapter, whose positions are header 0, footer rows.size()+1,
 * and rows at position-1. getMovementFlags allows vertical dragging only for a movable row, and
 * only when the adapter reports at least two movable rows. onMove applies the same movability test
 * to the drop target, reorders adapter.rows, and asks the listener to save after each step.
 */
package app.notice;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class GroupDragCallback extends androidx.recyclerview.widget.ItemTouchHelper.Callback {
    public final RouteGroupAdapter adapter;

    public GroupDragCallback(RouteGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final int getMovementFlags(RecyclerView recyclerView, ViewHolder holder) {
        boolean movable = false;
        int position = holder.getAdapterPosition();
        RouteGroupAdapter adapter = this.adapter;
        // The header and footer positions never move.
        if (position != 0 && position != adapter.rows.size() + 1) {
            int index = position - 1;
            // The index guard and hasMultipleSelectable both apply; hasMultipleSelectable is
            // already false outside edit mode.
            if (adapter.rows.size() > index && adapter.hasMultipleSelectable()) {
                // A group is movable when none of its members has the dirty flag. A single route
                // is movable when its item lacks the flag. Any other ListItem type stays fixed.
                if (adapter.rows.get(index) instanceof RouteGroup) {
                    movable = ((RouteGroup) adapter.rows.get(index)).noneSelected();
                } else if (adapter.rows.get(index) instanceof SingleRoute) {
                    if (!((SingleRoute) adapter.rows.get(index)).item.dirty) {
                        movable = true;
                    } else {
                        movable = false;
                    }
                }
            }
        }
        // 3 is UP|DOWN. OR-ing with the value shifted by 16 sets it for both the idle and drag
        // states and leaves the swipe bits at zero, the same result as makeMovementFlags(UP|DOWN,
        // 0).
        int flags = movable ? 3 : 0;
        return flags | flags << 16;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean onMove(RecyclerView recyclerView, ViewHolder holder, ViewHolder target) {
        int from = holder.getAdapterPosition();
        int to = target.getAdapterPosition();
        RouteGroupAdapter adapter = this.adapter;
        boolean moved = false;
        // Target 0 (header) is refused, and so is the footer by the size
        // check below.
        if (to != 0) {
            ArrayList arrayList = adapter.rows;
            if (to < arrayList.size() + 1) {
                int index = to - 1;
                // Unlike getMovementFlags, this target test accepts any ListItem that is neither a
                // RouteGroup nor a SingleRoute.
                if (arrayList.get(index) instanceof RouteGroup ? ((RouteGroup) arrayList.get(index)).noneSelected() : !(arrayList.get(index) instanceof SingleRoute) || !((SingleRoute) arrayList.get(index)).item.dirty) {
                    // The move is remove-then-insert in row indices. For example, dragging from
                    // position 3 to 1 takes rows[2] out and inserts it at rows[0].
                    arrayList.add(index, (ListItem) arrayList.remove(from - 1));
                    adapter.notifyItemMoved(from, to);
                    // Saving happens on every single-step move reported during a drag, not once at
                    // drop.
                    adapter.listener.saveAccounts();
                    moved = true;
                }
            }
        }
        return moved;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onSwiped(ViewHolder viewHolder, int direction) {
        // The movement flags allow no swipe, so this is never called.
    }
}
