package com.mobeta.android.dslv;

/**
 * Stands in for the drag-sort-listview library's DragSortController as its fling-remove gesture
 * listener (copied in account.ui.SettingsGestureListener) reads it: the list it drives, whether
 * fling-to-remove is on and a remove drag is under way, the fling speed that removes, and how far
 * the dragged row has moved sideways.
 */
public class DragSortController {
    public final DragSortListView listView;
    public boolean removeEnabled;
    public boolean removing;
    public float flingSpeed = 500f;
    public int positionX;

    public DragSortController(DragSortListView listView) {
        this.listView = listView;
    }
}
