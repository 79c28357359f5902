package client.app.core.common.activity;

import jp.co.ixvano.mydocomo.activity.BottomTabHostActivity;

/** Reads the notices again (their update id changed) and refreshes the unread badge. */
public final class NoticeRefreshTask implements Runnable {
    public final BottomTabHostActivity activity;

    public NoticeRefreshTask(BottomTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadMaintenanceInfo();
        activity.updateNotificationBadge();
    }
}
