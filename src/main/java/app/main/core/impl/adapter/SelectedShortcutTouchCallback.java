/*
 * Lets the user drag chosen shortcuts within SelectedShortcutAdapter's list; swiping is switched
 * off because no swipe directions are passed.
 */
package app.main.core.impl.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Dragging a chosen shortcut onto another place moves it there; empty places do not move. */
public class SelectedShortcutTouchCallback extends ItemTouchHelper.Callback {
    public final SelectedShortcutAdapter adapter;

    public SelectedShortcutTouchCallback(SelectedShortcutAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A position counts as chosen when it lies inside the list and its shortcut has an id;
     * RecyclerView.NO_POSITION (-1) fails the range test.
     */
    private boolean chosen(int position) {
        return position >= 0 && position < adapter.items.size() && !TextUtils.isEmpty(adapter.items.get(position).getId());
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(chosen(holder.getBindingAdapterPosition()) ? drag : 0, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int target = to.getBindingAdapterPosition();
        // Refusing a drop onto an empty place keeps the empty places at the tail; without a
        // listener nothing would move the data, so the drag is refused.
        if (!chosen(target) || adapter.moveListener == null) {
            return false;
        }
        adapter.moveListener.onMoved(from.getBindingAdapterPosition(), target);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
    }
}
