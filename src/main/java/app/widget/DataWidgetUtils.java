/*
 * Decides from a BasicData whether a widget view for today's figure is shown, and holds a fixed
 * map of nine integer pairs. setTodayVisibility first checks that the packet index is dated today,
 * then asks PlanStatus whether usage is low.
 */
package app.widget;

import android.widget.RemoteViews;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import account.ui.UsageSummaryFragment;
import app.util2.NotificationHelper;
import jp.co.ixvano.mydocomo.gson.BasicData;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class DataWidgetUtils {

    public static final Map viewIdMap;

    static {

        // Three of the nine keys map to the same value, 2131167156.
        Map map = MapsKt.mapOf(
                new Pair(2131364281, 2131167357),
                new Pair(2131364288, 2131167156),
                new Pair(2131364289, 2131167145),
                new Pair(2131364290, 2131167156),
                new Pair(2131364286, 2131167364),
                new Pair(2131364293, 2131167156),
                new Pair(2131364294, 2131167162),
                new Pair(2131364292, 2131167155),
                new Pair(2131364284, 2131167361)
        );
        viewIdMap = map;
    }

    public static final boolean setTodayVisibility(RemoteViews remoteViews, BasicData basicData, int viewID) {
        String sessionIdx = basicData.getPacketIndexToday();
        new UsageSummaryFragment();
        Date date = UsageSummaryFragment.parseDate(sessionIdx);
        boolean ret = false;
        // Both dates are compared as yyyyMMdd strings, so the time of day is ignored; any other
        // day, or any exception here, hides the view (8 is View.GONE) and returns false.
        try {
            DateFormat fmt = new SimpleDateFormat("yyyyMMdd");
            NotificationHelper notificationhelper = NotificationHelper.getInstance();
            String todayStr = fmt.format(Calendar.getInstance().getTime());
            String sIdxNote = fmt.format(date);
            if (!Intrinsics.areEqual(todayStr, sIdxNote)) {
                remoteViews.setViewVisibility(viewID, 8);
                return false;
            }
        } catch (Exception ignored) {
            remoteViews.setViewVisibility(viewID, 8);
            return false;
        }
        // Only a same-day index gets here; the view is shown (0 is View.VISIBLE) and true returned
        // only when PlanStatus reports low usage for the 2.0f argument.
        if (!PlanStatus.isPacketUsageLow(basicData, 2.0f)) {
            remoteViews.setViewVisibility(viewID, 8);
        } else {
            remoteViews.setViewVisibility(viewID, 0);
            ret = true;
        }
        return ret;
    }
}
