/*
 * Sends touches either to a gesture detector, returning its result, or to a timer on a popup
 * controller's handler that a press inside the popup starts and a release cancels.
 */
package account.ui;

import android.view.View;

import libinternal.appcompat.ListPopupController;

/**
 * In mode 0 the target is a GestureDetector; in any other mode it is a ListPopupController.
 */
public final class SettingsTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public SettingsTouchListener(final int mode, final Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(final View v, final android.view.MotionEvent event) {
        switch (this.mode) {
            case 0:
                return ((android.view.GestureDetector) this.target).onTouchEvent(event);
            default:
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                ListPopupController t;
                t = (ListPopupController) this.target;
                // A down inside the showing popup's bounds, e.g. x 10 and y 5 in a 200 by 100
                // window, schedules the pending runnable 250 ms later; an up removes it, so a
                // quick release cancels it.
                if (action == android.view.MotionEvent.ACTION_DOWN & t.popupWindow != null && t.popupWindow.isShowing() && x >= 0 && x < t.popupWindow.getWidth() && y >= 0 && y < t.popupWindow.getHeight()) {
                    t.handler.postDelayed(t.pendingRunnable, 250L);
                } else {
                    if (action == android.view.MotionEvent.ACTION_UP) {
                        t.handler.removeCallbacks(t.pendingRunnable);
                    }
                }
                // Always false, so the touch is never consumed and still reaches the view's own
                // handling.
                return false;
        }
    }

}
