/*
 * Shows a bar graph of up to twelve months of fees with a vertical scale and a row of month
 * buttons. onCreate reads the month list and selected month from the arguments and computes
 * maxFee, the graph's top value. onCreateView, only when a month is selected, feeds the graph one
 * MonthFeeSummary per month, labels the axis from maxFee, sets up the month buttons and posts a
 * delayed task for the graph view. Taps on graph bars and month buttons go to callbacks built with
 * this fragment or the graph view.
 */
package account.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.TaskRunner;
import app.dispatch2.TaggedCallback;
import app.notice.MonthClickListener;
import app.ui.ActionClickListener;
import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.MonthData;
import jp.co.ixvano.mydocomo.view.UsageFeeGraphView;

public class UsageFeeGraphFragment extends Fragment {
    public List<MonthData> monthDataList;
    public MonthData selectedMonth = null;
    /**
     * Largest parseable feeTotal across the months, rounded up to a multiple of 2000; stays 0 when
     * no month has a parseable total above 0.
     */
    public int maxFee = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getArguments() != null) {
            monthDataList = getArguments().getParcelableArrayList("month_data_list");
            selectedMonth = getArguments().getParcelable("select_month_data");
        }
        // Must run after the arguments are read, since it scans monthDataList.
        computeMaxFee();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_usage_fee_graph, container, false);


        // Without a selected month the parent container is hidden and none of the setup below
        // runs.
        if (selectedMonth == null) {
            container.setVisibility(View.GONE);
            return view;
        }

        setupGraph(view);
        setupAxisLabels(view);
        setupMonthButtons(view);
        final UsageFeeGraphView graphView = (UsageFeeGraphView) view.findViewById(R.id.usage_fee_graph_view);
        final Handler animHandler = new Handler(Looper.getMainLooper());
        // TaskRunner with code 13 is run on the main thread 500 ms after the view is built.
        animHandler.postDelayed(new TaskRunner(13, graphView), 500);

        return view;
    }

    public final void computeMaxFee() {
        int intFee;
        if (monthDataList != null && !monthDataList.isEmpty()) {
            for (MonthData monthData : monthDataList) {
                // Totals that throw while parsing are skipped and leave maxFee unchanged.
                if (monthData != null && monthData.getData().getFeeTotal() != null) {

                    try {
                        intFee = Integer.parseInt(monthData.getData().getFeeTotal());

                        if (maxFee < intFee) {
                            maxFee = intFee;
                        }
                    } catch (Exception e) {
                        // nop
                    }
                }
            }
            // Example: a largest total of 7300 has 1300 over a multiple of 2000, so maxFee becomes
            // 7300 + 700 = 8000, while 6000 stays 6000. A maxFee of 0 is left as it is.
            if (maxFee != 0) {
                // 2000の安数で切り上げる
                intFee = maxFee % 2000;
                if (intFee == 0) {
                    maxFee = maxFee;
                } else {
                    maxFee = maxFee + (2000 - intFee);
                }
            }
        }
    }

    public final void setupGraph(final View view) {
        final UsageFeeGraphView graphView = (UsageFeeGraphView) view.findViewById(R.id.usage_fee_graph_view);
        if (monthDataList != null && !monthDataList.isEmpty()) {
            // A summary is built for every month, but the graph keeps only the first twelve.
            final List<MonthFeeSummary> feeSummaryList = new ArrayList<>();
            for (MonthData monthData : monthDataList) {
                MonthFeeSummary summary = new MonthFeeSummary(monthData);
                feeSummaryList.add(summary);
            }
            int maxFee = this.maxFee;
            if (!feeSummaryList.isEmpty()) {
                graphView.maxFee = maxFee;
                graphView.feeSummaries = new ArrayList<>(feeSummaryList);
                if (graphView.feeSummaries.size() > 12) {
                    graphView.feeSummaries = graphView.feeSummaries.subList(0, 12);
                }
                LinearLayoutCompat monthOverlayContainer = (LinearLayoutCompat) graphView.findViewById(R.id.monthOverlayContainer);


                // Only as many overlay children get a MonthClickListener as there are summaries,
                // at most twelve, so the overlay container needs at least that many children.
                for (int i = 0; i < graphView.feeSummaries.size(); ++i) {
                    monthOverlayContainer.getChildAt(i).setOnClickListener(new MonthClickListener(graphView, i));
                }
            }
            // The index is looked up in the full month list, so it is -1 when the selected month
            // is not in it.
            graphView.setSelectIndex(monthDataList.indexOf(selectedMonth));
            graphView.setOnGraphBarClickListener(new TaggedCallback(28, this));
            graphView.invalidate();
        }
    }

    public final void setupAxisLabels(final View view) {
        final LinearLayoutCompat container = (LinearLayoutCompat) view.findViewById(R.id.container_vert_axis);
        int i = 0;
        while (i < container.getChildCount()) {
            final AppCompatTextView textValue = (AppCompatTextView) container.getChildAt(i).findViewById(R.id.textValue);
            final View divider = container.getChildAt(i).findViewById(R.id.divider);
            // Rows are labelled from the top down: with 5 rows and maxFee 8000 the values are
            // 8000, 6000, 4000, 2000 and 0. After rounding to 2000, dividing by 4 leaves no
            // remainder.
            final int textValueIndex = maxFee / 4 * (container.getChildCount() - (i + 1));

            AppUtils.
                    formatCurrency(getContext(), String.valueOf(textValueIndex),
                            "999,999", textValue, divider);
            ++i;
        }
    }

    public final void setupMonthButtons(final View view) {
        final LinearLayoutCompat monthButtons = (LinearLayoutCompat) view.findViewById(R.id.month_label_container);

        int i = 0;
        // Every month button is first reset to disabled, plain text, invisible and without a click
        // listener, so months not in the list stay hidden.
        while (i < monthButtons.getChildCount()) {
            final LinearLayoutCompat btnContainer = (LinearLayoutCompat) monthButtons.getChildAt(i);
            int j = 0;
            AppCompatTextView monthItem;
            while (j < btnContainer.getChildCount()) {
                monthItem = (AppCompatTextView) btnContainer.getChildAt(j);
                monthItem.setEnabled(false);
                monthItem.setTypeface(Typeface.DEFAULT);
                btnContainer.setVisibility(View.INVISIBLE);
                btnContainer.setOnClickListener(null);
                ++j;
            }

            ++i;
        }

        if (monthDataList != null && !monthDataList.isEmpty()) {
            final List<MonthData> monthDataList1 = new ArrayList<>(monthDataList);
            List<MonthData> curListOfMonthData;
            // At most the first twelve months get buttons, as in the graph; month_label_container
            // must have at least that many children.
            if (monthDataList.size() > 12) {
                curListOfMonthData = monthDataList1.subList(0, 12);
            } else {
                curListOfMonthData = monthDataList1;
            }

            for (int k = 0; k < curListOfMonthData.size(); ++k) {
                LinearLayoutCompat containerMonthBtn = (LinearLayoutCompat) monthButtons.getChildAt(k);

                AppCompatTextView month = containerMonthBtn.findViewById(R.id.textMonth);
                AppCompatTextView monthFee = containerMonthBtn.findViewById(R.id.textMonthFee);

                MonthData data;
                // A null month keeps the hidden state its button got in the reset above.
                if ((data = curListOfMonthData.get(k)) != null) {
                    containerMonthBtn.setVisibility(View.VISIBLE);
                    month.setText(data.getMonthString());
                    // Highlighting compares the months' dates, so a month equal to selectedMonth
                    // is shown as selected.
                    if (selectedMonth != null && data.getDate().equals(selectedMonth.getDate())) {
                        month.setEnabled(true);
                        monthFee.setEnabled(true);
                        monthFee.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    // The button's click listener is built with this fragment, code 13 and that
                    // month's data.
                    containerMonthBtn.setOnClickListener(new ActionClickListener(this, 13, data));
                }
            }
        }
    }

}
