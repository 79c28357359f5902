/*
 * Shows the past monthly data traffic section from a BasicData in the arguments and from amount
 * data settings in the "sc_amount_data" screen JSON. onCreate keeps at most
 * amount_data_past_detail_max entries of the past traffic list in pastDetails. For contracts that
 * are neither Xi nor 5G/ahamo, onCreateView lists each month with its GB and KB values. For Xi or
 * 5G/ahamo it fills a vertical bar graph and a row of month labels, and through populateBars a row
 * of value labels in the unit named by unitState. A more-detail button appears only when the full
 * list is longer than the maximum, and a configuration change schedules a delayed TaskRunner.
 */
package account.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import app.dispatch.TaskRunner;
import app.ui.ActionClickListener;
import app.ui.ActionClickListener2;
import app.util2.AppUtils;
import app.widget.AccountManager;
import app.widget.AnalyticsTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.ScAmountData;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import jp.co.ixvano.mydocomo.view.AmountDataGraphView;
import jp.co.ixvano.mydocomo.view.AutoSizeTextView;

public class PastTrafficFragment extends Fragment {

    public BasicData basicData;

    public ScAmountData.AmountData amountData;

    /**
     * The first entries of the past traffic list, cut to the maximum count in onCreate; null when
     * basicData or its list is null.
     */
    public List<BasicData.PastTrafficDetail> pastDetails;
    /**
     * populateBars shows GB when this equals "unit_state_gb" and MB for any other value.
     */
    public String unitState = "unit_state_gb";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            basicData = getArguments().getParcelable("basic_data");
        }

        ScreenJsonLoader loader = new ScreenJsonLoader();
        // get json data from screen json file
        loader.loadScreenFile(getContext(), "sc_amount_data");
        if (!TextUtils.isEmpty(loader.json)) {
            ScAmountData data = (ScAmountData) ScreenJsonLoader.parseJson(ScAmountData.class, loader.json);
            if (data != null) {
                amountData = data.getAmountData();
            }
        }

        if (basicData != null) {
            pastDetails = basicData.getPastTrafficDetailList();
            if(pastDetails != null && !pastDetails.isEmpty()){
                final int maxCount = getResources().getInteger(R.integer.amount_data_past_detail_max);
                // subList keeps entries 0 to maxCount-1 as a view of the returned list. For
                // example, with 8 entries and a maximum of 6, entries 0 to 5 are kept.
                if(pastDetails.size() > maxCount){
                    pastDetails = pastDetails.subList(0, maxCount);
                }
            }
        }
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.account_fragment_amount_data_past, container, false);

        // Without basic data the whole container is hidden and the empty layout is returned.
        if (basicData == null) {
            container.setVisibility(View.GONE);
            return view;
        }
        AppCompatButton checkSiteBtn = view.findViewById(R.id.btnCheckSite);
        // The button starts visible and is hidden when the monthly area or its check-site link is
        // missing or invalid. A valid link sets the title and a listener with action code 5.
        checkSiteBtn.setVisibility(View.VISIBLE);

        if (amountData != null && amountData.getMonthlyArea() != null) {
            ScControlLinkPatternB checkSiteLink = amountData.getMonthlyArea().getCheckSiteLink();
            if (!AppUtils.isValidControlPattern(checkSiteLink)) {
                checkSiteBtn.setVisibility(View.GONE);
            } else {
                checkSiteBtn.setText(checkSiteLink.getTitle());
                checkSiteBtn.setOnClickListener(new ActionClickListener(this, 5, checkSiteLink));
            }
        } else {
            checkSiteBtn.setVisibility(View.GONE);
        }

        // set phone number
        final AppCompatTextView tvPhone = view.findViewById(R.id.tvPhone);
        String shareCode = basicData.getShareContractCode(getContext());
        // Share contract codes "1" and "2" show the current account's formatted phone number. Any
        // other code, or a missing number, hides the field.
        if (TextUtils.equals(shareCode, "1") || TextUtils.equals(shareCode, "2")) {
            String phone = null;

            AccountStorage account = getActivity() != null ? AccountManager.getInstance(getActivity()).getCurrentAccount() : null;
            if (account != null) {
                phone = account.phoneNumber;
            }
            if (!TextUtils.isEmpty(phone)) {
                tvPhone.setVisibility(View.VISIBLE);
                tvPhone.setText(AppUtils.formatPhoneNumber(tvPhone, phone));
            } else {
                tvPhone.setVisibility(View.GONE);
            }
        } else {
            tvPhone.setVisibility(View.GONE);
        }

        if (basicData == null
                || !(basicData.isXi() || basicData.is5GAndAhamo())) {
            // For contracts that are neither Xi nor 5G/ahamo, the unit toggle is hidden and each
            // month becomes a text row.
            view.findViewById(R.id.textPastChangeUnit).setVisibility(View.GONE);
            view.findViewById(R.id.layoutDetailIsXi).setVisibility(View.VISIBLE);
            LinearLayoutCompat layoutDetailIsXi = view.findViewById(R.id.layoutDetailIsXi);

            if (pastDetails != null && !pastDetails.isEmpty()) {
                for (int i = 0; i < pastDetails.size(); i++) {
                    LinearLayoutCompat item = (LinearLayoutCompat) getLayoutInflater().inflate
                            (R.layout.account_past_traffic_item,
                                    layoutDetailIsXi,
                                    false);
                    BasicData.PastTrafficDetail detail = pastDetails.get(i);

                    AppCompatTextView tvMonth = item.findViewById(R.id.tvMonthIsXi);
                    Date date = parseMonth(detail.mPastDetailMonth);
                    // An unparsable month shows an empty label; otherwise the date is formatted
                    // with the pattern from the past_traffic_year_month string.
                    tvMonth.setText(date == null ? "" : new SimpleDateFormat(getString(R.string.past_traffic_year_month)).format(date));

                    //format currency for values
                    AppCompatTextView tvXiDataUsage = item.findViewById(R.id.tvXiDataUsage);
                    AppCompatTextView tvXiDataUsageUnit = item.findViewById(R.id.tvXiDataUsageUnit);
                    AppUtils.formatCurrency(getContext(), detail.mPastDetailGB, "9,999,999.99", tvXiDataUsage, tvXiDataUsageUnit);

                    //format currency for values
                    AppCompatTextView tvDataUsage = item.findViewById(R.id.tvDataUsage);
                    AppCompatTextView tvDataUsageUnit = item.findViewById(R.id.tvDataUsageUnit);
                    // GB values use two decimals, and KB packet values use an eight-digit integer
                    // pattern.
                    AppUtils.formatCurrency(getContext(), detail.mPastDetailKBPacket, "99,999,999", tvDataUsage, tvDataUsageUnit);

                    layoutDetailIsXi.addView(item);
                }
            }
        } else {
            final View textPastChangeUnit = view.findViewById(R.id.textPastChangeUnit);
            // With no past entries the unit toggle is hidden, and neither the graph nor the labels
            // are filled.
            if (basicData == null || pastDetails == null || pastDetails.isEmpty()) {
                textPastChangeUnit.setVisibility(View.GONE);
            } else {
                // The unit toggle gets a listener built with code 12 and this fragment.
                textPastChangeUnit.setOnClickListener(new ActionClickListener2(12, this));

                // vertical stick graph
                AmountDataGraphView sbGraph = view.findViewById(R.id.sb_amount_data_month_past);

                if (pastDetails != null && !pastDetails.isEmpty()) {
                    ArrayList<Float> lstPastGbValue = new ArrayList<>();
                    // init total GB value
                    for (BasicData.PastTrafficDetail detail : pastDetails) {
                        try {
                            lstPastGbValue.add(Float.parseFloat(detail.mPastDetailGB));
                        } catch (Exception e) {
                            // An unparsable GB value becomes 0, so the graph keeps one value per
                            // entry in list order.
                            lstPastGbValue.add(0F);
                        }
                    }
                    sbGraph.setValue(lstPastGbValue);

                    Fragment parent = getParentFragment();
                    // The layout listener is registered only when this fragment is nested in a
                    // parent fragment. It receives the view, this fragment, the graph and the
                    // parent.
                    if (parent != null) {
                        ViewTreeObserver observer = view.getViewTreeObserver();
                        observer.addOnGlobalLayoutListener(
                                new GraphLayoutListener(view, this, sbGraph, parent)
                        );
                    }
                }

                // The value labels are built in the current unit before the month labels.
                populateBars(view);

                // list detail all past traffic
                if (pastDetails != null && !pastDetails.isEmpty()) {

                    LinearLayoutCompat layoutDetailBarChart = view.findViewById(
                            R.id.layout_amount_data_detail_barChart
                    );

                    final int defaultCount = layoutDetailBarChart.getChildCount();

                    // remove previous views, keeping the first and the last child
                    layoutDetailBarChart.removeViews(1, defaultCount - 2);
                    // Iterating from the last entry and inserting each item before the trailing
                    // child puts entry 0 rightmost. With entries e0 to e2, the row ends up as
                    // head, e2, e1, e0, tail.
                    for (int i = pastDetails.size() - 1; i >= 0; i--) {
                        BasicData.PastTrafficDetail detail = pastDetails.get(i);
                        LinearLayoutCompat item = (LinearLayoutCompat) getLayoutInflater().inflate
                                (R.layout.account_bar_item_amount_data_past_tsv,
                                        layoutDetailBarChart,
                                        false);

                        AppCompatTextView txtMonth =
                                item.findViewById(R.id.text_detail_bar_month_content);

                        //parse month to date
                        Date date = parseMonth(detail.mPastDetailMonth);
                        if (date == null) {
                            // INVISIBLE rather than GONE keeps the slot's space in the row.
                            item.setVisibility(View.INVISIBLE);
                        } else {
                            final String monthNumber = String.valueOf(AppUtils.getMonthNumber(date));
                            if (TextUtils.isEmpty(monthNumber)) {
                                item.setVisibility(View.INVISIBLE);
                            } else {
                                txtMonth.setText(monthNumber);
                                // The amount and packet labels inside the item are hidden, so only
                                // the month number shows.
                                item.findViewById(R.id.layout_detail_bar_chart_amount_label)
                                        .setVisibility(View.GONE);
                                item.findViewById(R.id.layout_detail_bar_chart_packet_label)
                                        .setVisibility(View.GONE);
                            }
                        }
                        layoutDetailBarChart.addView(item, layoutDetailBarChart.getChildCount() - 1);
                    }
                }
            }
        }

        //set text button more detail
        AppCompatButton btnMoreDetail = view.findViewById(R.id.btnMoreDetail);
        // The button checks the full list from basicData, not the truncated pastDetails.
        ArrayList<BasicData.PastTrafficDetail> pastTrafficDetails =
                basicData.getPastTrafficDetailList();
        if (pastTrafficDetails == null || pastTrafficDetails.isEmpty()) {
            btnMoreDetail.setVisibility(View.GONE);
        } else {
            final int maxCount = getResources().getInteger(R.integer.amount_data_past_detail_max);
            // Shown only when there are more entries than the maximum. The month number comes from
            // entry maxCount-1, the last one on screen. For example, 10 entries with a maximum of
            // 6 take the month of entry 5, and the listener gets the full list and the maximum.
            if (pastTrafficDetails.size() > maxCount) {
                //set button text
                String month = String.valueOf(AppUtils.getMonthNumber
                        (parseMonth(pastTrafficDetails.get(maxCount - 1).mPastDetailMonth)));
                btnMoreDetail.setText(getString(R.string.amount_data_received_more_detail_button_number, month));
                btnMoreDetail.setOnClickListener(new DetailClickListener(this, pastTrafficDetails, maxCount));
            } else {
                btnMoreDetail.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Rebuilds the value label row for pastDetails in the unit chosen by unitState and logs which
     * unit was viewed. It does nothing for a null parent or an empty list, and it clears the old
     * labels first, so it can run again on the same view.
     */
    public final void populateBars(View parent) {
        if (parent == null) {
            return;
        }
        if (pastDetails != null && !pastDetails.isEmpty()) {
            AppCompatTextView txtUnit = parent.findViewById(R.id.text_past_traffic_unit);
            List<String> lstValue = new ArrayList<>();

            if (TextUtils.equals(this.unitState, "unit_state_gb")) {
                txtUnit.setText(R.string.amount_data_past_traffic_gb);
                for (BasicData.PastTrafficDetail detail : pastDetails) {
                    // GB strings are passed through unchanged.
                    lstValue.add(detail.mPastDetailGB);
                }
                AnalyticsTracker.INSTANCE.logViewTrafficVolume("view_gb_month");
            } else {
                txtUnit.setText(R.string.amount_data_past_traffic_kb);
                for (BasicData.PastTrafficDetail detail : pastDetails) {
                    try {
                        //convert kb to mb
                        float v = Float.parseFloat(detail.mPastDetailKBPacket) / 1024f;
                        // KB is divided by 1024 and rounded up to whole MB, so 2048 gives 2 and
                        // 2049 gives 3. An unparsable value adds null, so positions still match
                        // the entries.
                        lstValue.add(String.valueOf((int) Math.ceil(v)));
                    } catch (Exception e) {
                        lstValue.add(null);
                    }
                }
                AnalyticsTracker.INSTANCE.logViewTrafficVolume("view_mb_month");
            }

            LinearLayoutCompat layoutPastTrafficText = parent.findViewById(R.id.layoutPastTrafficText);
            // As in the bar chart, the first and last children stay and only the labels between
            // them are removed.
            layoutPastTrafficText.removeViews(1, layoutPastTrafficText.getChildCount() - 2);

            // Reverse iteration with insertion before the last child puts entry 0 rightmost,
            // matching the month labels. The MB integers are formatted with the same two-decimal
            // pattern as GB.
            for (int i = lstValue.size() - 1; i >= 0; i--) {
                // get content
                String content = lstValue.get(i);

                //set text total
                AutoSizeTextView tvTotalMonthlyValue = (AutoSizeTextView) getLayoutInflater()
                        .inflate(R.layout.amount_data_received_text_view_item,
                                layoutPastTrafficText,
                                false);
                // format currency
                AppUtils.formatCurrency(getContext(),
                        content,
                        "9,999,999.99",
                        tvTotalMonthlyValue.getTextView(),
                        null);
                layoutPastTrafficText.addView(tvTotalMonthlyValue,
                        layoutPastTrafficText.getChildCount() - 1);
            }
        }
    }


    /**
     * Parses a six-digit yyyyMM string into a Date at the start of that month in the default time
     * zone. It returns null for null, empty or unparsable input, and callers treat null as an
     * unknown month.
     */
    public static Date parseMonth(String month) {
        if (TextUtils.isEmpty(month)) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyyMM").parse(month);
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Handler handler = new Handler(Looper.getMainLooper());
        // A TaskRunner with code 10 is posted to the main looper and runs one second after the
        // configuration change.
        Runnable worker = new TaskRunner(10, this);
        handler.postDelayed(worker, 1000L);
    }

}
