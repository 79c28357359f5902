package app.main.shared.core.ui;

import android.view.View;

import jp.co.ixvano.mydocomo.activity.BottomTabHostActivity;

/** The close button of the old home's notice list bubble. */
public final class NoticeCloseClickListener implements View.OnClickListener {
    public final BottomTabHostActivity activity;

    public NoticeCloseClickListener(BottomTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissNoticePopup();
    }
}
