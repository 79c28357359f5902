/*
 * Gesture callbacks for two screens, chosen by the mode stored at construction: a swipe that
 * changes the month on the fee breakdown, and a fling that removes an item from a drag-sort list.
 * A month change finds the fragment's month in the parent UsageFeeFragment's list and selects the
 * neighbour.
 */
package account.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import jp.co.ixvano.mydocomo.gson.MonthData;

/**
 * In mode 0 the target is a FeeBreakdownFragment and a horizontal fling changes the month. In any
 * other mode the target is a DragSortController and a fling may remove the dragged item.
 */
public final class SettingsGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int mode;
    public final Object target;

    public SettingsGestureListener(final int mode, final Object target) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        // A true down in mode 0 makes the detector report the down as handled; when
        // SettingsTouchListener mode 0 feeds this detector and returns that result, the view keeps
        // getting the gesture, so a fling can be detected.
        if (mode == 0) return true;
        return super.onDown(e);
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean flag = true ;
        switch (mode) {
            case 0:
                FeeBreakdownFragment fragment = (FeeBreakdownFragment) target;
                if (fragment.getParentFragment() != null) {
                    // Velocities are in pixels per second: a fling faster than 1800 to the left
                    // (e.g. -2000) moves to the next month, one faster than 1800 to the right
                    // moves to the previous month, and anything in between does nothing; the fling
                    // counts as consumed in every case.
                    if (velocityX < -1800.0F) {
                        universalMoveToNextMonth(fragment);
                    } else {
                        if (velocityX > 1800.0F) {
                            universalMoveToPreviousMonth(fragment);
                        }
                    }
                }
                return flag;
            default:
                DragSortController controller = (DragSortController) target;
                if (controller.removeEnabled && controller.removing) {
                    // A fling removes the item only if the item has not moved more than a fifth of
                    // the list width the other way; e.g. width 1000 gives offset 200, so a right
                    // fling removes while positionX is above -200.
                    int offset = controller.listView.getWidth() / 5;
                    if (velocityX > controller.flingSpeed) {
                        if (controller.positionX > -offset) {
                            DragSortListView listView = controller.listView;
                            listView.useRemoveVelocity = true;
                            listView.stopDrag(true, velocityX);
                        }
                    } else {
                        if (velocityX < -controller.flingSpeed && controller.positionX < offset) {
                            DragSortListView listView = controller.listView;
                            listView.useRemoveVelocity = true;
                            listView.stopDrag(true, velocityX);
                        }
                    }
                    // Cleared after any fling during removal, whether or not the item was removed;
                    // returning false leaves the fling unconsumed.
                    controller.removing = false;
                }
                return false;
        }
    }

    /**
     * The parent must be a UsageFeeFragment, or the cast throws.
     */
    private static void universalMoveToNextMonth(FeeBreakdownFragment fragment) {
        UsageFeeFragment parent = (UsageFeeFragment) fragment.getParentFragment();
        MonthData monthData = fragment.monthData;
        // A null or empty list, a month not in the list, or the last month leaves the selection as
        // it is; e.g. with 3 months at index 2, size equals index + 1, so nothing moves.
        if (parent.monthDataList == null || parent.monthDataList.isEmpty()) {
            return;
        }
        int index = parent.monthDataList.indexOf(monthData);
        if (index != -1) {
            int size = parent.monthDataList.size();
            if (size != index + 1) {
                index += 1;
                parent.setSelectedMonth((MonthData) parent.monthDataList.get(index));
            }
        }
    }

    private static void universalMoveToPreviousMonth(FeeBreakdownFragment fragment) {
        UsageFeeFragment parent = (UsageFeeFragment) fragment.getParentFragment();
        MonthData monthData = fragment.monthData;
        if (parent.monthDataList == null || parent.monthDataList.isEmpty()) {
            return;
        }
        int index = parent.monthDataList.indexOf(monthData);
        if (index != -1) {
            // The first month, at index 0, has no previous month, so nothing moves.
            if (index != 0) {
                index -= 1;
                parent.setSelectedMonth((MonthData) parent.monthDataList.get(index));
            }
        }
    }
}
