package app.notice;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.NoticeListActivity;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.view.NoticeListAdapter;

/**
 * Row taps of the notice list: the notice's link opens with its click label, as a notice view's
 * link does. The empty-list row has no notice and opens nothing.
 */
public final class NoticeListCallbacks implements NoticeListAdapter.OnNoticeClickListener {
    public final NoticeListActivity activity;

    public NoticeListCallbacks(NoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoticeClick(MaintenanceInfo notice) {
        MaintenanceInfo.Notice item = notice.getNotice();
        if (item == null || AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
            return;
        }
        DeepLinkHandler.openLink(activity, item.getLink(), item.getGaClickLabel1(), "");
    }
}
