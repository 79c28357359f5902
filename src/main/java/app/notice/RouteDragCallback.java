/*
 * Drag support for EditableRouteAdapter. Movement flags come from the adapter's isSelectable, so
 * rows drag only in editing mode. onMove refuses dirty targets, reorders the items list, and saves
 * through the adapter's listener. While a row is being dragged, onChildDraw checks whether it has
 * left the fragment's visible list area and posts a scroll step in that direction.
 */
package app.notice;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import account.ui.AccountListFragment;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class RouteDragCallback extends androidx.recyclerview.widget.ItemTouchHelper.Callback {
    public final EditableRouteAdapter adapter;
    public final AccountListFragment listener;

    public RouteDragCallback(EditableRouteAdapter editableRouteAdapter, AccountListFragment accountListFragment) {
        this.adapter = editableRouteAdapter;
        this.listener = accountListFragment;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final int getMovementFlags(RecyclerView recyclerView, ViewHolder holder) {
        int flags = 0;
        // isSelectable already requires editing, a row without the dirty flag and at least two
        // such rows.
        if (this.adapter.isSelectable(holder.getAdapterPosition())) {
            flags = 3;
        }
        // The same idle-plus-drag encoding as makeMovementFlags(UP|DOWN, 0), so swiping is
        // disabled.
        return flags | flags << 16;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Only the user's live drag triggers scrolling; the settle animation after release is
        // drawn with isCurrentlyActive false.
        if (isCurrentlyActive) {
            AccountListFragment accountListFragment = this.listener;
            View recyclerView2 = accountListFragment.recyclerView;
            int[] location = new int[2];
            View itemView = viewHolder.itemView;
            // getLocationOnScreen and getGlobalVisibleRect both give screen-space coordinates, so
            // the row's top and bottom can be compared directly with the list's visible bounds.
            itemView.getLocationOnScreen(location);
            int top = location[1];
            int height = itemView.getHeight() + top;
            Rect rect = new Rect();
            recyclerView2.getGlobalVisibleRect(rect);
            // scroll the list when the dragged row leaves its visible area
            int scrollAmount = 0;
            // For example, a row spanning 1100 to 1210 inside a list visible down to 1200 gives
            // +10, and a row whose top is above the list's top gives -10.
            if (height > rect.bottom) {
                scrollAmount = 10;
            } else if (location[1] < rect.top) {
                scrollAmount = -10;
            }
            if (scrollAmount != 0) {
                // onChildDraw runs again on each redraw during the drag, so another step is posted
                // each time the row is still outside the visible area.
                accountListFragment.recyclerView.post(new app.task.DeferredTask(scrollAmount, 1, this));
            }
        }
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean onMove(RecyclerView recyclerView, ViewHolder holder, ViewHolder target) {
        int from = holder.getAdapterPosition();
        int to = target.getAdapterPosition();
        EditableRouteAdapter editableRouteAdapter = this.adapter;
        // Dirty rows act as fixed anchors, and nothing may be dropped onto their position.
        if (((jp.co.ixvano.mydocomo.model.AccountStorage) editableRouteAdapter.items.get(to)).dirty) {
            return false;
        }
        List list = editableRouteAdapter.items;
        // Remove-then-insert. For example, from 1 to 3 turns [A, B, C, D] into [A, C, D, B], which
        // matches RecyclerView's notifyItemMoved semantics.
        list.add(to, (jp.co.ixvano.mydocomo.model.AccountStorage) list.remove(from));
        editableRouteAdapter.notifyItemMoved(from, to);
        // The order is saved after every step, so an interrupted drag still keeps the order
        // reached so far.
        editableRouteAdapter.listener.saveAccounts();
        return true;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onSwiped(ViewHolder viewHolder, int direction) {
        // The movement flags allow no swipe, so this is never called.
    }
}
