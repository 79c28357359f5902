/*
 * Orders MaintenanceInfo items newest first by the date from MaintenanceDataStore.getNoticeDate,
 * parsed through MaintenanceInfo.convertFormat with the current account. Notices without a date
 * sort after dated ones. Pairs with a null item or notice, or with both dates empty, compare as
 * equal, so Collections.sort, being stable, keeps their input order.
 */
package jp.co.ixvano.mydocomo.model;

import android.content.Context;
import android.text.TextUtils;

import java.util.Comparator;
import java.util.Date;

import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;

public final class MaintenanceNoticeComparator implements Comparator {
    /*
     * instance variables
     */
    public final Context context;

    /**
     * Create Comparator of the order of MaintenanceInfo by Notice Date.
     * @param context context
     */
    public MaintenanceNoticeComparator(Context context) {
        this.context = context;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int result = 0;
        MaintenanceInfo info1 = (MaintenanceInfo) o1;
        MaintenanceInfo info2 = (MaintenanceInfo) o2;
        if (info1 != null && info1.getNotice() != null && info2 != null && info2.getNotice() != null) {
            String noticeDate1 = MaintenanceDataStore.getNoticeDate(info1.getNotice());
            String noticeDate2 = MaintenanceDataStore.getNoticeDate(info2.getNotice());
            if (!TextUtils.isEmpty(noticeDate1) || !TextUtils.isEmpty(noticeDate2)) {
                if (TextUtils.isEmpty(noticeDate1)) {
                    result = 1;
                } else if (TextUtils.isEmpty(noticeDate2)) {
                    result = -1;
                } else {
                    AccountStorage account = AccountManager.getInstance(this.context).getCurrentAccount();
                    Date date1 = MaintenanceInfo.convertFormat(account, noticeDate1);
                    Date date2 = MaintenanceInfo.convertFormat(account, noticeDate2);
                    // The reversed comparison gives descending order: if date1 is earlier, the
                    // result is positive and o1 sorts after o2.
                    result = date2.compareTo(date1);
                }
            }
        }
        return result;
    }
}
