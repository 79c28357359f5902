package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stands in for the drag-sort-listview library's DragSortListView (com.mobeta dslv is not served to
 * this build). A ListView whose rows can be reordered: a long press on a row picks it up, the row
 * follows the finger, and on release the DropListener gets the row's old and new positions (header
 * rows not counted). The list itself moves nothing; the listener reorders the adapter.
 */
public class DragSortListView extends ListView {

    /** Told where a dragged row was dropped. */
    public interface DropListener {
        void drop(int from, int to);
    }

    /** Told which row a fling removed. */
    public interface RemoveListener {
        void remove(int which);
    }

    private DropListener dropListener;

    private RemoveListener removeListener;

    /** Set when a drag ends by a remove fling, so the row leaves with the fling's velocity. */
    public boolean useRemoveVelocity;

    private ListAdapter inputAdapter;

    private final int touchSlop;

    private int downPosition = INVALID_POSITION;

    private float downY;

    private boolean dragging;

    private View dragView;

    private final Runnable startDrag = new Runnable() {
        @Override
        public void run() {
            if (downPosition == INVALID_POSITION) {
                return;
            }
            dragView = getChildAt(downPosition - getFirstVisiblePosition());
            if (dragView == null) {
                return;
            }
            dragging = true;
            dragView.setAlpha(0.6f);
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    };

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    /**
     * Ends a drag under way: with remove the dragged row goes to the RemoveListener (header rows
     * not counted), otherwise it is dropped where it is. False when no drag is under way.
     */
    public boolean stopDrag(boolean remove, float velocityX) {
        if (!dragging) {
            return false;
        }
        if (!remove) {
            finishDrag(dragView.getY() + dragView.getHeight() / 2f, true);
            return true;
        }
        int which = downPosition - getHeaderViewsCount();
        finishDrag(0f, false);
        useRemoveVelocity = false;
        if (removeListener != null) {
            removeListener.remove(which);
        }
        return true;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        inputAdapter = adapter;
        super.setAdapter(adapter);
    }

    /** The adapter given to setAdapter. */
    public ListAdapter getInputAdapter() {
        return inputAdapter;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragging) {
            return true;
        }
        trackPress(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            trackPress(ev);
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragView.setTranslationY(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
                finishDrag(ev.getY(), true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishDrag(ev.getY(), false);
                return true;
            default:
                return true;
        }
    }

    private void trackPress(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                removeCallbacks(startDrag);
                if (downPosition != INVALID_POSITION && downPosition >= getHeaderViewsCount()
                        && downPosition < getCount() - getFooterViewsCount()) {
                    postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
                } else {
                    downPosition = INVALID_POSITION;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    removeCallbacks(startDrag);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDrag);
                break;
            default:
                break;
        }
    }

    private void finishDrag(float y, boolean drop) {
        dragging = false;
        dragView.setTranslationY(0f);
        dragView.setAlpha(1f);
        dragView = null;
        int from = downPosition;
        downPosition = INVALID_POSITION;
        int first = getHeaderViewsCount();
        int last = getCount() - getFooterViewsCount() - 1;
        int to = pointToPosition(getWidth() / 2, (int) y);
        if (to == INVALID_POSITION) {
            to = y < 0 ? first : last;
        }
        to = Math.max(first, Math.min(last, to));
        if (drop && dropListener != null) {
            dropListener.drop(from - first, to - first);
        }
    }
}
