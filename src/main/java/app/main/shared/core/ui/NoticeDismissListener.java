package app.main.shared.core.ui;

import android.widget.PopupWindow;

import jp.co.ixvano.mydocomo.activity.BottomTabHostActivity;

/** When the notice list bubble goes, the screen behind it is no longer dimmed. */
public final class NoticeDismissListener implements PopupWindow.OnDismissListener {
    public final BottomTabHostActivity activity;

    public NoticeDismissListener(BottomTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.noticePopup.setBackgroundAlpha(activity, 1.0f);
    }
}
