/*
 * Touch listener holding only a mode: mode 0 hands the view and event to the review screen's
 * static consumeTouch and any other mode to the zoom-in screen's consumeTouch2, returning their
 * result as whether the event was handled.
 */
package app.bridge;

import android.view.MotionEvent;
import android.view.View;

import asia.liquidinc.ekyc.repackage.ReviewScreenFragment;
import asia.liquidinc.ekyc.repackage.ZoomInFragment;

/** Forwards touch events to the handler selected by {@code mode}. */
public final class TouchRouter implements View.OnTouchListener {
    public final int mode;

    public TouchRouter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0: return ReviewScreenFragment.consumeTouch(view, event);
            default: return ZoomInFragment.consumeTouch2(view, event);
        }
    }

}
