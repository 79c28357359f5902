package ui;

import android.widget.ArrayAdapter;

import com.mobeta.android.dslv.DragSortListView;

/**
 * Moves a dropped row of the widget's item order: the item is taken out at from and put back at
 * to, in the list the adapter holds.
 */
public final class OrderDropListener implements DragSortListView.DropListener {
    public final ArrayAdapter adapter;

    public OrderDropListener(ArrayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void drop(int from, int to) {
        if (from != to) {
            Object item = adapter.getItem(from);
            adapter.remove(item);
            adapter.insert(item, to);
        }
    }
}
