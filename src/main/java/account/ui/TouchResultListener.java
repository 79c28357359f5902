/*
 * Returns the touch result fixed by mode: 0 and 1 return false and let the view handle the event
 * itself, and any other mode returns true, consuming it.
 */
package account.ui;

import android.view.MotionEvent;
import android.view.View;

public final class TouchResultListener implements View.OnTouchListener {
    public final int mode;

    public TouchResultListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0:
                return false;
            case 1:
                return false;
            default:
                return true;
        }
    }
}
