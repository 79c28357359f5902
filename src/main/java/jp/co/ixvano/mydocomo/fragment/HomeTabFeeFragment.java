package jp.co.ixvano.mydocomo.fragment;

import android.text.TextUtils;
import android.view.View;

import java.util.Date;
import java.util.List;

import internal.app.core.main.fragment.BottomTabPageFragment;
import jp.co.ixvano.mydocomo.gson.MonthData;
import jp.co.ixvano.mydocomo.view.BarChartView;

/**
 * The old home tab's fee page. Its screen ids are "2000-1" (this month's estimate) and "2000-2"
 * (settled bills), each optionally followed by "-<month 1..12>".
 */
public class HomeTabFeeFragment extends BottomTabPageFragment implements BarChartView.DateSelectionListener {
    /** Set when the page was opened from a notice's fee link. */
    public boolean fromNotice;
    /** The month data the page shows. */
    public List<MonthData> monthDataList;
    /** Screen id of the month shown ("2000-1", "2000-2-5", ...). */
    public StringBuffer selectedMonth = new StringBuffer();
    /** Set when the fee graph is to be redrawn when the page next resumes. */
    public boolean pendingGraphUpdate;
    /** The month tapped last in the fee graph (null until one is). */
    public Date selectedDate;
    /** The page's header views: the indicator area and its UpperTabViewPagerIndicator. */
    public View[] indicatorViews;

    /**
     * Appends the fee screen id: "2000-2" when settled-bill data exists, else "2000-1", then
     * "-" and the month when one is given.
     */
    public static void buildFeeScreenId(StringBuffer screenId, List<MonthData> monthDataList, String month) {
        screenId.append(monthDataList != null ? "2000-2" : "2000-1");
        if (!TextUtils.isEmpty(month)) {
            screenId.append("-").append(month);
        }
    }

    /** As buildFeeScreenId, with the position (1-based) of the month string in the list. */
    public static void appendFeeScreenId(StringBuffer screenId, List<MonthData> monthDataList, String monthString) {
        String month = null;
        if (monthDataList != null) {
            for (int i = 0; i < monthDataList.size(); i++) {
                if (TextUtils.equals(monthString, monthDataList.get(i).getMonthString())) {
                    month = String.valueOf(i + 1);
                    break;
                }
            }
        }
        buildFeeScreenId(screenId, monthDataList, month);
    }

    public View[] getIndicatorViews() {
        return indicatorViews;
    }

    public boolean isShowingOrAttached() {
        return isAdded() && isVisible();
    }

    /** A bar of the fee graph was tapped: that month is shown. */
    public void onDateSelected(Date date) {
        selectedDate = date;
        refreshSelectedMonth();
    }

    /** Shows the month selectedMonth names again (the view is rebuilt). */
    public void refreshSelectedMonth() {
        rebuildView();
    }

    /** Redraws the fee graph and amounts. */
    public void refreshFeeLayout() {
        pendingGraphUpdate = false;
        rebuildView();
    }

    /** Shows the fee amounts of the data now stored. */
    public void updateFeeViews() {
        rebuildView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingGraphUpdate) {
            refreshFeeLayout();
        }
    }

    private void rebuildView() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }
}
