package app.notice;

import android.view.View;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.NoticeListActivity;
import jp.co.ixvano.mydocomo.gson.ScNoticeList;

/**
 * Buttons of the notice list: kind 0 opens the web notice list link of the screen content, kind 1
 * (the update button) builds the list again from the stored notices.
 */
public final class NoticeListClickListener implements View.OnClickListener {
    public final NoticeListActivity activity;
    public final int kind;

    public NoticeListClickListener(NoticeListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
            return;
        }
        if (kind == 0) {
            ScNoticeList content = activity.noticeListData;
            if (content != null && content.getNoticeList() != null && content.getNoticeList().getWebNoticeListInfo() != null) {
                DeepLinkHandler.openLinkPattern(activity, content.getNoticeList().getWebNoticeListInfo().getLink());
            }
        } else {
            activity.recreate();
        }
    }
}
