/*
 * Turns each finger lift on one view into a one-entry tap log. The constructor's touch listener
 * builds a TapEvent from the wall-clock time, the raw screen coordinates and the view's resource
 * entry name. It passes that event, with the class name of the host context, to whatever listener
 * is set at that moment.
 */
package asia.liquidinc.ekyc.repackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;

/**
 * Records the taps on one view (its touches are not consumed) and hands each to the listener
 * with the screen the view is on.
 */
public final class TapRecorder {
    public final View view;
    public TapListener listener;

    @SuppressLint("ClickableViewAccessibility")
    public TapRecorder(View view) {
        this.view = view;
        view.setOnTouchListener((v, event) -> {
            // Only ACTION_UP counts, so one press and release gives one entry; while listener is
            // null the touch is ignored.
            if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                TapEvent tap = new TapEvent(System.currentTimeMillis(), event.getRawX(), event.getRawY(), new TapTarget(idName(v)));
                listener.onTaps(new ScreenInfo(screenName(v.getContext())), Collections.singletonList(tap));
            }
            return false;
        });
    }

    private static String idName(View view) {
        try {
            // A view without an id, or whose id has no resource entry, gets an empty name instead
            // of an exception.
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    private static String screenName(Context context) {
        Context base = ContextWrapping.unwrap(context);
        return base.getClass().getSimpleName();
    }
}
