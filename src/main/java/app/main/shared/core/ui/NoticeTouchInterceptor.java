package app.main.shared.core.ui;

import android.view.MotionEvent;
import android.view.View;

import jp.co.ixvano.mydocomo.activity.BottomTabHostActivity;

/** A touch outside the notice list bubble closes it (the bubble does not cancel on touch itself). */
public final class NoticeTouchInterceptor implements View.OnTouchListener {
    public final BottomTabHostActivity activity;

    public NoticeTouchInterceptor(BottomTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            activity.dismissNoticePopup();
            return true;
        }
        return false;
    }
}
