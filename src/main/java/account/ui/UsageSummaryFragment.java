/*
 * Renders a three-day data usage card for today, yesterday and two days ago. It uses BasicData
 * from the arguments and the "sc_amount_data" screen JSON. Xi or 5G/ahamo lines with any data get
 * a bar graph, counts in the unit chosen by unitState, and month/day labels. Other lines get three
 * plain date rows. A check-site button appears when its link is valid, and the phone number
 * appears for share contract codes "1" and "2". Bar animation is handed to a GraphLayoutListener
 * when the fragment has a parent. `isGraphVisible` is shared with the scroll handler that triggers
 * it.
 */
package account.ui;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dispatch.TaskRunner;
import app.ui.ActionClickListener;
import app.ui.ActionClickListener2;
import app.util2.AppUtils;
import app.util2.NotificationHelper;
import app.widget.AccountManager;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.ScAmountData;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import jp.co.ixvano.mydocomo.view.AmountDataGraphView;
import jp.co.ixvano.mydocomo.view.AutoSizeTextView;

public class UsageSummaryFragment extends Fragment {
    /**
     * Returns true only when the fragment has a view and the graph's on-screen rectangle is as
     * tall as the graph. For example, a 300 px graph with 120 px visible returns false.
     */
    public static boolean isGraphVisible(Fragment fragment, AmountDataGraphView amountDataGraphView) {
        if (fragment.getView() == null || amountDataGraphView == null) {
            return false;
        }
        Rect rect = new Rect();
        // The result of this first call is discarded, and the second call's return value and
        // rectangle decide the answer.
        amountDataGraphView.getGlobalVisibleRect(rect);
        return amountDataGraphView.getGlobalVisibleRect(rect) && rect.bottom - rect.top >= amountDataGraphView.getHeight();
    }

    public static Date parseDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Each parenthesized part is tried in order, using the shortest match per part, against a
        // year, month and day pattern. The first part that parses wins.
        Matcher matcher = Pattern.compile("\\(.+?\\)").matcher(text);
        while (matcher.find()) {
            // A part that fails to parse is skipped so later parts can be tried, and the method
            // returns null when none parse.
            try {
                return new SimpleDateFormat("(yyyy" + "\u5e74" + "MM" + "\u6708" + "dd" + "\u65e5" + ")").parse(matcher.group(0));
            } catch (Exception ignored) {
                // try the next parenthesized part
            }
        }
        return null;
    }

    public static void bindDate(View view, String dateText) {
        Date date = parseDate(dateText);
        if (date == null) {
            // INVISIBLE keeps the cell's space, so the three date cells stay aligned when one is
            // missing.
            view.setVisibility(View.INVISIBLE);
            return;
        }
        // The month and day are written as plain numbers into two separate text views of the given
        // cell.
        String monthText = String.valueOf(AppUtils.getMonthNumber(date));
        NotificationHelper.getInstance();
        String dayText = String.valueOf(NotificationHelper.calendarFromDate(date).get(Calendar.DAY_OF_MONTH));
        if (TextUtils.isEmpty(monthText) || TextUtils.isEmpty(dayText)) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        ((AppCompatTextView) view.findViewById(2131363657)).setText(monthText);
        ((AppCompatTextView) view.findViewById(2131363655)).setText(dayText);
    }

    public BasicData basicData;
    public ScAmountData.AmountData amountData;
    /**
     * Selects the unit in `bindPacketCounts`: "unit_state_gb", "unit_state_mb", or anything else,
     * which shows the raw KB-style counts.
     */
    public String unitState = "unit_state_gb";

    /**
     * Adds nothing when the date text has no parseable part, so the list can hold fewer than three
     * rows. The date uses a pattern from a string resource. The GB value uses a two-decimal
     * template and the KB value uses an integer template.
     */
    public final void addDayRow(String dateText, String gbValue, String kbValue, LinearLayoutCompat linearLayoutCompat) {
        View inflate = getLayoutInflater().inflate(2131558836, linearLayoutCompat, false);
        AppCompatTextView dateView = inflate.findViewById(2131363662);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(2131820713));
        Date date = parseDate(dateText);
        if (date == null) {
            return;
        }
        dateView.setText(simpleDateFormat.format(date));
        AppCompatTextView gbValueView = inflate.findViewById(2131363658);
        AppCompatTextView suffixUnitGb = inflate.findViewById(2131363659);
        app.util2.AppUtils.formatCurrency(getContext(), gbValue, "9,999,999.99", gbValueView, suffixUnitGb);
        AppCompatTextView mbValueView = inflate.findViewById(2131363660);
        AppCompatTextView suffixUnitKb = inflate.findViewById(2131363661);
        app.util2.AppUtils.formatCurrency(getContext(), kbValue, "99,999,999", mbValueView, suffixUnitKb);
        linearLayoutCompat.addView(inflate);
    }

    public final void bindPacketCounts(View view) {
        if (view == null) {
            return;
        }
        AppCompatTextView appCompatTextView = view.findViewById(2131362956);
        String todayCount;
        String yestodayCount;
        String beforeYesterdayCount;
        String numberFormat = "9,999,999.99";
        if (TextUtils.equals(this.unitState, "unit_state_gb")) {
            appCompatTextView.setText(2131820706);
            todayCount = this.basicData.getPacketCountTodayGb();
            yestodayCount = this.basicData.getPacketCountYesterdayGb();
            beforeYesterdayCount = this.basicData.getPacketCountTwoDaysAgoGb();
            AnalyticsTracker.INSTANCE.logViewTrafficVolume("view_gb_3days");
        } else if (TextUtils.equals(this.unitState, "unit_state_mb")) {
            appCompatTextView.setText(2131820710);
            todayCount = null;
            yestodayCount = null;
            beforeYesterdayCount = null;
            try {
                // MB counts come from the KB strings divided by 1024 and rounded up, for example
                // "1500" gives 1.46 and then 2. A null or non-numeric value stops the conversion,
                // and counts already converted are kept.
                todayCount = String.valueOf((int) Math.ceil(Float.parseFloat(this.basicData.getPacketCountToday()) / 1024));
                yestodayCount = String.valueOf((int) Math.ceil(Float.parseFloat(this.basicData.getPacketCountYesterday()) / 1024));
                beforeYesterdayCount = String.valueOf((int) Math.ceil(Float.parseFloat(this.basicData.getPacketCountTwoDaysAgo()) / 1024));
            } catch (Exception ignored) {
                // values converted before the failure are kept, the rest stay null
            }
            AnalyticsTracker.INSTANCE.logViewTrafficVolume("view_mb_3days");
        } else {
            appCompatTextView.setText(2131820707);
            todayCount = this.basicData.getPacketCountToday();
            yestodayCount = this.basicData.getPacketCountYesterday();
            beforeYesterdayCount = this.basicData.getPacketCountTwoDaysAgo();
            // Only the KB branch switches to the integer template, while the MB branch keeps the
            // two-decimal one.
            numberFormat = "9,999,999";
            AnalyticsTracker.INSTANCE.logViewTrafficVolume("view_kb_3days");
        }

        AutoSizeTextView todayView = view.findViewById(2131362951);
        // A null suffix view means no unit suffix is written next to the graph counts.
        app.util2.AppUtils.formatCurrency(getContext(), todayCount, numberFormat, todayView.getTextView(), null);
        AutoSizeTextView yesterdayView = view.findViewById(2131362950);
        app.util2.AppUtils.formatCurrency(getContext(), yestodayCount, numberFormat, yesterdayView.getTextView(), null);
        AutoSizeTextView twoDaysAgoView = view.findViewById(2131362949);
        app.util2.AppUtils.formatCurrency(getContext(), beforeYesterdayCount, numberFormat, twoDaysAgoView.getTextView(), null);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // After a configuration change, TaskRunner task 9 runs on the main thread one second
        // later.
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(9, this), 1000);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.basicData = getArguments().getParcelable("basic_data");
        }
        ScreenJsonLoader loader = new ScreenJsonLoader();
        loader.loadScreenFile(getContext(), "sc_amount_data");
        // Empty or missing JSON leaves amountData null, which hides the check-site button.
        if (!TextUtils.isEmpty(loader.json)) {
            ScAmountData data = (ScAmountData) ScreenJsonLoader.parseJson(ScAmountData.class, loader.json);
            if (data != null) {
                this.amountData = data.getAmountData();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131558609, viewGroup, false);
        // Without basic data the parent container is hidden, so viewGroup must not be null here.
        if (this.basicData == null) {
            viewGroup.setVisibility(View.GONE);
            return inflate;
        }

        AppCompatButton button = inflate.findViewById(2131362945);
        // The button is shown by default and hidden when the daily area or a valid link is
        // missing.
        button.setVisibility(View.VISIBLE);
        if (this.amountData == null || this.amountData.getDailyArea() == null) {
            button.setVisibility(View.GONE);
        } else {
            ScControlLinkPatternB checkSiteLink = this.amountData.getDailyArea().getCheckSiteLink();
            if (!AppUtils.isValidControlPattern(checkSiteLink)) {
                button.setVisibility(View.GONE);
            } else {
                button.setText(checkSiteLink.getTitle());
                button.setOnClickListener(new ActionClickListener(this, 3, checkSiteLink));
            }
        }

        AppCompatTextView accountView = inflate.findViewById(2131362957);
        if (this.basicData == null) {
            accountView.setVisibility(View.GONE);
        } else {
            String shareContractCode = this.basicData.getShareContractCode(getContext());
            // Only share contract codes "1" and "2" show the phone number, and it also needs an
            // activity and a current account with a non-empty number.
            if (!TextUtils.equals(shareContractCode, "1") && !TextUtils.equals(shareContractCode, "2")) {
                accountView.setVisibility(View.GONE);
            } else {
                AccountStorage account = null;
                if (getActivity() != null) {
                    account = AccountManager.getInstance(getActivity()).getCurrentAccount();
                }

                String phoneNumber = null;
                if (account != null) {
                    phoneNumber = account.phoneNumber;
                }

                if (!TextUtils.isEmpty(phoneNumber)) {
                    accountView.setVisibility(View.VISIBLE);
                    accountView.setText(AppUtils.formatPhoneNumber(accountView, phoneNumber));
                } else {
                    accountView.setVisibility(View.GONE);
                }
            }
        }

        // Lines that are neither Xi nor 5G/ahamo swap the graph section for a list of three date
        // rows.
        if (this.basicData == null ||
                !this.basicData.isXi() && !this.basicData.is5GAndAhamo()) {
            inflate.findViewById(2131362952).setVisibility(View.GONE);
            inflate.findViewById(2131362947).setVisibility(View.VISIBLE);
            LinearLayoutCompat linearLayoutCompat = inflate.findViewById(2131362947);
            addDayRow(this.basicData.getPacketIndexToday(), this.basicData.getPacketCountTodayGb(), this.basicData.getPacketCountToday(), linearLayoutCompat);
            addDayRow(this.basicData.getPacketIndexYesterday(), this.basicData.getPacketCountYesterdayGb(), this.basicData.getPacketCountYesterday(), linearLayoutCompat);
            addDayRow(this.basicData.getPacketIndexTwoDaysAgo(), this.basicData.getPacketCountTwoDaysAgoGb(), this.basicData.getPacketCountTwoDaysAgo(), linearLayoutCompat);
        } else if (this.basicData == null || TextUtils.isEmpty(this.basicData.getPacketCountTodayGb()) && TextUtils.isEmpty(this.basicData.getPacketCountYesterdayGb()) && TextUtils.isEmpty(this.basicData.getPacketCountTwoDaysAgoGb()) && TextUtils.isEmpty(this.basicData.getPacketCountToday()) && TextUtils.isEmpty(this.basicData.getPacketCountYesterday()) && TextUtils.isEmpty(this.basicData.getPacketCountTwoDaysAgo()) && TextUtils.isEmpty(this.basicData.getPacketIndexToday()) && TextUtils.isEmpty(this.basicData.getPacketIndexYesterday()) && TextUtils.isEmpty(this.basicData.getPacketIndexTwoDaysAgo())) {
            inflate.findViewById(2131362952).setVisibility(View.GONE);
        } else {
            inflate.findViewById(2131362952).setOnClickListener(new ActionClickListener2(10, this));
            AmountDataGraphView amountDataGraphView = inflate.findViewById(2131362948);
            // The bar order is today, yesterday, two days ago. A null or non-numeric value becomes
            // 0.0, so the graph always gets three values.
            List<String> values = Arrays.asList(new String[]{this.basicData.getPacketCountTodayGb(), this.basicData.getPacketCountYesterdayGb(), this.basicData.getPacketCountTwoDaysAgoGb()});
            ArrayList<Float> floats = new ArrayList<>();
            for (String value : values) {
                try {
                    floats.add(Float.parseFloat(value));
                } catch (Exception ignored) {
                    //noinspection UnnecessaryBoxing
                    floats.add(Float.valueOf(0.0f));
                }
            }
            amountDataGraphView.setValue(floats);
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                // The listener is added only inside a parent fragment. It receives the root view,
                // this fragment, the graph and the parent, which the scroll handler later uses to
                // animate the bars.
                inflate.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new GraphLayoutListener(inflate, this,
                                amountDataGraphView, parentFragment));
            }

            // Counts and date cells are bound only in the graph branch, because the list branch
            // shows its values in the rows added above.
            bindPacketCounts(inflate);
            bindDate(inflate.findViewById(2131362955), this.basicData.getPacketIndexToday());
            bindDate(inflate.findViewById(2131362954), this.basicData.getPacketIndexYesterday());
            bindDate(inflate.findViewById(2131362953), this.basicData.getPacketIndexTwoDaysAgo());
        }
        return inflate;
    }
}
