/*
 * Builds and keeps in sync a usage-fee screen made of five child fragments: a summary, a trend
 * graph, basic info, a monthly fee list and a fee breakdown, plus month navigation, fee-detail
 * rows, link frames and a recommendation card. newInstance packs the fetched data and a result
 * code into arguments, and onCreate unpacks them and picks the traffic type and month.
 * onCreateView builds the children only when a result code was passed; otherwise it may start a
 * fetch. Afterwards, setTrafficType, selectMonth and setSelectedMonth change the shared
 * trafficType and selectedMonthData fields and then call refreshChildFragments, which pushes that
 * state into every child and redraws the shared views.
 */
package account.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.dispatch2.TaggedCallback;
import app.ui.ActionClickListener;
import app.ui.ActionClickListener2;
import app.util2.AppUtils;
import app.widget.ApiRequest;
import app.widget.AccountManager;
import app.widget.DeepLinkHandler;
import app.widget.AnalyticsTracker;
import app.widget.RecommendHelper;
import api.ConnectType;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.activity.MainActivity;
import jp.co.ixvano.mydocomo.gson.ApiGetDataSuccessTimeInfo;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.GsonDataExtension;
import jp.co.ixvano.mydocomo.gson.MonthData;
import jp.co.ixvano.mydocomo.gson.MonthDataChild;
import jp.co.ixvano.mydocomo.gson.Recommend;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternD;
import jp.co.ixvano.mydocomo.gson.ScUsageFee;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.MappingTableUtils;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import jp.co.ixvano.mydocomo.view.ListenableScrollView;

public class UsageFeeFragment extends Fragment {

    /**
     * Fixed, unmodifiable code lists; calling add or remove on any of these four lists throws
     * UnsupportedOperationException.
     */
    public static final List<String> optionCodes110 = Collections.unmodifiableList(Arrays.asList("110", "210", "310", "410", "700", "910"));
    public static final List<String> optionCodes500 = Collections.unmodifiableList(Arrays.asList("500"));
    public static final List<String> optionCodes600 = Collections.unmodifiableList(Arrays.asList("600"));
    public static final List<String> optionCodes660 = Collections.unmodifiableList(Arrays.asList("660", "670", "680"));

    /**
     * Set in onAttach by casting the host context, and used as the owner of the loading indicator
     * in startUsageFeeUpdate.
     */
    public MainActivity mainActivity;

    /**
     * Chooses which month list currentMonthList returns: 1 gives the monthly list, 2 the total
     * list, and any other value a list filtered by the selected month's telephone number. Starts
     * at 1 and stays 1 when the argument cannot be parsed.
     */
    public int trafficType;
    /**
     * The month every child fragment and the month navigation display. It is compared by reference
     * in several places, so it must be an element of the current list for navigation to find it.
     */
    public MonthData selectedMonthData;
    /**
     * Non-null only after startUsageFeeUpdate; onDetach uses it to close the dialog and drop the
     * listener.
     */
    public ApiRequest usageFeeLoader;
    /**
     * Null means no fetch result was handed in through the arguments; in that case onCreateView
     * builds no child fragments and onResume logs a screen view.
     */
    public Integer updateResultCode;
    public ErrorMessageFragment errorFragment;

    public ScUsageFee.UsageFee usageFee;
    public BasicData basicData;
    /**
     * Raw lists restored from the arguments; monthDataChildList holds groups whose inner lists
     * feed filterMonthsByNumber for the per-number type.
     */
    public ArrayList monthDataList;
    public ArrayList monthDataTotalList;
    public ArrayList monthDataChildList;

    /**
     * Written by populateLinks and read by updateSectionVisibility, so populateLinks must run
     * first for the section state to be current.
     */
    public boolean feeLinksEmpty;
    /**
     * recommendShown records whether onCreateView added the fee-simulation recommendation;
     * hasNoSubscription comes from the mapping table in onCreate. Together they decide whether the
     * simulation link is offered.
     */
    public boolean recommendShown;
    public boolean hasNoSubscription;

    /**
     * Assigned only in onCreateView when a result code exists; while one is null,
     * refreshChildFragments skips that child.
     */
    public UsageDetailFragment monthSummaryFragment;
    public UsageFeeGraphFragment monthListFragment;
    public UsageFeeFragment2 basicInfoFragment;
    public MonthlyFeeListFragment usageDetailFragment;
    public FeeBreakdownFragment feeInfoFragment;

    public UsageFeeFragment() {
        trafficType = 1;
        selectedMonthData = null;
        usageFeeLoader = null;
        updateResultCode = null;
        feeLinksEmpty = false;
        recommendShown = false;
        hasNoSubscription = false;
    }

    /**
     * Packs the screen state into arguments for onCreate. The three list keys and their readers in
     * onCreate use the exact same strings, trailing space included, so both sides must change
     * together.
     */
    public static UsageFeeFragment newInstance(
            BasicData basicData,
            List monthDataList,
            List monthDataTotalList,
            List monthDataChildList,
            String trafficType,
            String currentMonth,
            Integer resultCode) {
        UsageFeeFragment fragment = new UsageFeeFragment();
        Bundle args = new Bundle();
        args.putParcelable("basic_data", basicData);
        args.putParcelableArrayList("month_data_list ", (ArrayList) monthDataList);
        args.putParcelableArrayList("month_data_total_list ", (ArrayList) monthDataTotalList);
        args.putParcelableArrayList("month_data_child_info_list ", (ArrayList) monthDataChildList);
        args.putString("select_traffic_type", trafficType);
        args.putString("select_month", currentMonth);
        // A one-element Integer list is used because it can carry a null code, which Bundle.putInt
        // cannot; for example, a null resultCode is stored as [null] and onCreate reads it back as
        // a null updateResultCode.
        ArrayList<Integer> codeList = new ArrayList<>(
                Arrays.asList(new Integer[]{resultCode}));
        args.putIntegerArrayList("data_update_result_code", codeList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Changing the type resets the month to the last entry of the new list, which onCreate treats
     * as the most recent one. For types other than 1 and 2, the list is filtered by the telephone
     * number of the month that was selected before the switch.
     */
    public final void setTrafficType(int type) {
        if (trafficType == type) {
            return;
        }
        trafficType = type;

        List data = currentMonthList();
        if (data != null && !data.isEmpty()) {
            selectedMonthData = (MonthData) data.get(data.size() - 1);
        }

        // Redraws only after both fields are set, because every child reads trafficType and
        // selectedMonthData together.
        refreshChildFragments();
    }

    /**
     * Selects a month by date within the list for the requested type. selectedMonthData is
     * assigned before currentMonthList runs, so for the per-number type the filter uses the new
     * month's number.
     */
    public final void selectMonth(int type, MonthData data) {
        if (trafficType == type && selectedMonthData == data) {
            return;
        }
        trafficType = type;
        selectedMonthData = data;

        List targetList = currentMonthList();
        // Looks for the entry in the target list whose date compares equal to the requested one,
        // so the stored reference is an element of that list and indexOf in updateMonthNavigation
        // can find it.
        if (selectedMonthData != null && targetList != null) {
            selectedMonthData = null;
            for (Object item : targetList) {
                MonthData target = (MonthData) item;
                if (target == null || target.getDate() == null || data.getDate() == null || target.getDate().compareTo(data.getDate()) != 0) {
                    continue;
                }
                selectedMonthData = target;
                break;
            }
        }

        // When no date matched, trafficType goes back to 1, but the month taken is the last
        // element of targetList, which was built for the requested type before the reset.
        if (selectedMonthData == null) {
            // set default data
            trafficType = 1;
            selectedMonthData = (MonthData) targetList.get(targetList.size() - 1);
        }

        // The content is scrolled back to the top before redrawing so the newly chosen month's
        // view starts at its beginning.
        ScrollView contentScrollView = (ScrollView) getView().findViewById(R.id.main_contents_scroll);
        contentScrollView.scrollTo(0, 0);
        refreshChildFragments();
    }

    /**
     * Keeps the current type and only swaps the month; passing the month already selected (by
     * reference) does nothing.
     */
    public final void setSelectedMonth(MonthData data) {
        if (selectedMonthData == data) {
            return;
        }
        selectedMonthData = data;

        refreshChildFragments();
    }

    /**
     * Each child gets the state twice: merged into its argument bundle, so a child re-created by
     * the framework restores the same month and type, and written into its fields for an immediate
     * redraw. Views are touched only when a child's view exists.
     */
    public final void refreshChildFragments() {
        UsageDetailFragment summaryFragment = monthSummaryFragment;
        // The summary child is refreshed only if it was created with arguments; its graph area is
        // updated before its label.
        if (summaryFragment != null && summaryFragment.getArguments() != null) {
            Bundle summaryArgs = new Bundle();
            UsageDetailFragment.putArguments(summaryArgs, monthDataList, monthDataTotalList, monthDataChildList, trafficType, selectedMonthData);
            summaryFragment.getArguments().putAll(summaryArgs);
            summaryFragment.totalList = monthDataTotalList;
            summaryFragment.childInfoList = monthDataChildList;
            summaryFragment.trafficType = trafficType;
            summaryFragment.selectedMonthData = selectedMonthData;
            if (summaryFragment.getView() != null) {
                summaryFragment.updateGraphVisibility(summaryFragment.getView());
                // For type 1, the label always shows the first entry of summaryLines. For type 3 it
                // shows the label for the selected month's number. If that label is not in the
                // list, indexOf returns -1 and the text is left unchanged.
                if (summaryFragment.trafficType == 1) {
                    ArrayList labels = summaryFragment.summaryLines;
                    if (labels != null && !labels.isEmpty()) {
                        TextView labelView = (TextView) summaryFragment.getView().findViewById(2131363153);
                        labelView.setText((CharSequence) summaryFragment.summaryLines.get(0));
                        labelView.setContentDescription(AppUtils.toContentDescription(summaryFragment.summaryLines.get(0)));
                    }
                } else if (summaryFragment.trafficType == 3) {
                    MonthData summaryMonth = summaryFragment.selectedMonthData;
                    if (summaryMonth != null && summaryMonth.getData() != null) {
                        String label = summaryFragment.buildTelephoneLabel(summaryFragment.selectedMonthData);
                        int index = summaryFragment.summaryLines.indexOf(label);
                        if (index >= 0) {
                            TextView labelView = (TextView) summaryFragment.getView().findViewById(2131363153);
                            labelView.setText((CharSequence) summaryFragment.summaryLines.get(index));
                            labelView.setContentDescription(AppUtils.toContentDescription(summaryFragment.summaryLines.get(index)));
                        }
                    }
                }
            }
        }

        // The graph is redrawn only when its list or selected month changed by reference. For the
        // per-number type, currentMonthList builds a new list on every call, so that case always
        // redraws.
        UsageFeeGraphFragment graphFragment = monthListFragment;
        if (graphFragment != null) {
            List graphMonthList = currentMonthList();
            MonthData graphMonth = selectedMonthData;
            if (graphFragment.getArguments() != null) {
                Bundle graphArgs = new Bundle();
                graphArgs.putParcelableArrayList("month_data_list", (ArrayList) graphMonthList);
                graphArgs.putParcelable("select_month_data", graphMonth);
                graphFragment.getArguments().putAll(graphArgs);
                if (graphFragment.monthDataList != graphMonthList) {
                    graphFragment.monthDataList = graphMonthList;
                    graphFragment.selectedMonth = graphMonth;
                    // The order matters: the maximum fee is computed before the graph, buttons and
                    // axis labels are laid out from it.
                    graphFragment.computeMaxFee();
                    graphFragment.setupGraph(graphFragment.getView());
                    graphFragment.setupMonthButtons(graphFragment.getView());
                    graphFragment.setupAxisLabels(graphFragment.getView());
                } else if (graphFragment.selectedMonth != graphMonth) {
                    graphFragment.selectedMonth = graphMonth;
                    graphFragment.computeMaxFee();
                    graphFragment.setupGraph(graphFragment.getView());
                    graphFragment.setupMonthButtons(graphFragment.getView());
                    graphFragment.setupAxisLabels(graphFragment.getView());
                }
            }
        }

        UsageFeeFragment2 infoFragment = basicInfoFragment;
        if (infoFragment != null) {
            // The latest-month flag is computed against the list for the current type, so the same
            // month can be latest in one type's list and not in another's.
            boolean isLatestMonth = GsonDataExtension.isLatestMonth(selectedMonthData, currentMonthList());
            if (infoFragment.getArguments() != null) {
                Bundle basicArgs = new Bundle();
                basicArgs.putParcelable("basic_data", basicData);
                basicArgs.putParcelable("month_data", selectedMonthData);
                basicArgs.putInt("current_traffic_type", trafficType);
                basicArgs.putBoolean("is_lastest_month", isLatestMonth);
                infoFragment.getArguments().putAll(basicArgs);
                infoFragment.basicData = basicData;
                infoFragment.monthData = selectedMonthData;
                infoFragment.trafficType = trafficType;
                infoFragment.isLatestMonth = isLatestMonth;
                // The fee summary object is rebuilt only for a non-null month; with no month, the
                // previous summary stays in place.
                if (selectedMonthData != null) {
                    infoFragment.feeBreakdown = new MonthFeeSummary(selectedMonthData);
                }
                infoFragment.bindView(infoFragment.getView());
            }
        }

        MonthlyFeeListFragment detailFragment = usageDetailFragment;
        if (detailFragment != null && detailFragment.getArguments() != null) {
            Bundle detailArgs = new Bundle();
            MonthlyFeeListFragment.putFragmentArguments(detailArgs, basicData, monthDataList, monthDataChildList, selectedMonthData, trafficType);
            detailFragment.getArguments().putAll(detailArgs);
            detailFragment.basicData = basicData;
            detailFragment.monthDataList = monthDataList;
            detailFragment.monthDataChildList = monthDataChildList;
            detailFragment.selectedMonthData = selectedMonthData;
            detailFragment.trafficType = trafficType;
            if (detailFragment.getView() != null) {
                // The monthly list child is shown only for type 2; for any other type it is hidden
                // and collapsed. For type 2, its rows, expand button and click handler are rebuilt
                // on each refresh.
                if (detailFragment.trafficType != 2) {
                    detailFragment.getView().setVisibility(View.GONE);
                    detailFragment.isExpanded = false;
                } else {
                    detailFragment.getView().setVisibility(View.VISIBLE);
                    detailFragment.addFeeRows(detailFragment.getView());
                    View detailView = detailFragment.getView();
                    detailFragment.updateExpandButton(detailView);
                    detailView.findViewById(2131363126).setOnClickListener(new ActionClickListener2(18, detailFragment));
                }
            }
        }

        FeeBreakdownFragment breakdownFragment = feeInfoFragment;
        if (breakdownFragment != null && breakdownFragment.getArguments() != null) {
            breakdownFragment.monthData = selectedMonthData;
            breakdownFragment.trafficType = trafficType;
            Bundle breakdownArgs = new Bundle();
            // The breakdown keeps its own basicData, and the traffic-type key ends in a space,
            // matching the one used when the child is created in onCreateView.
            breakdownArgs.putParcelable("basic_data", breakdownFragment.basicData);
            breakdownArgs.putParcelable("month_data", selectedMonthData);
            breakdownArgs.putInt("current_traffic_type ", trafficType);
            breakdownFragment.getArguments().putAll(breakdownArgs);
            if (breakdownFragment.getView() != null) {
                // The breakdown view is hidden whenever the child reports no fee data for the new
                // month.
                if (!breakdownFragment.hasFeeData()) {
                    breakdownFragment.getView().setVisibility(View.GONE);
                } else {
                    breakdownFragment.getView().setVisibility(View.VISIBLE);
                    breakdownFragment.populateViews(breakdownFragment.getView());
                }
            }
        }

        // Child fragments can be refreshed before this fragment has a view, but the shared
        // sections below need it.
        if (getView() == null) {
            return;
        }

        // update sector visibility
        View monthNavi = getView().findViewById(R.id.usage_fee_month_navi);
        // Phone layouts carry a second month navigation bar that must show the same month and
        // button state as the first.
        updateMonthNavigation(monthNavi);
        updateFeeConfirmText(monthNavi);
        if (!AppUtils.isTabletLayout(getContext())) {
            View monthNavi2 = getView().findViewById(R.id.usage_fee_month_navi_2);
            updateMonthNavigation(monthNavi2);
            updateFeeConfirmText(monthNavi2);
        }

        // updateSectionVisibility only shows or hides the existing link frames; it does not
        // rebuild the links for the new type.
        updateGraphVisibility(getView());
        updateSectionVisibility(getView());
        refreshFeeDetailRows(getView());
    }

    /**
     * Builds a per-number month list. From each child group it takes the first entry whose
     * telephone number equals the argument with hyphens removed, and gives that entry the group's
     * date. For example, "12-34" matches an entry whose number is "1234".
     */
    public final ArrayList filterMonthsByNumber(String number) {
        ArrayList targetList = new ArrayList();
        for (MonthDataChild child : (ArrayList<MonthDataChild>) monthDataChildList) {
            if (child.getMonthDataChildList() != null) {
                for (MonthData data : child.getMonthDataChildList()) {
                    if (TextUtils.equals(data.getData().getTelephonenumber(), number.replace("-", ""))) {
                        // The date is written onto the shared MonthData object, so the entry keeps
                        // that date in the child list too; selectMonth later matches entries by
                        // this date.
                        data.setDate(child.getDate());
                        targetList.add(data);
                        break;
                    }
                }
            }
        }
        return targetList;
    }

    /**
     * Returns null for the per-number type when no month, or no month data, is selected; callers
     * check for null before using the list.
     */
    public final List currentMonthList() {
        if (trafficType == 1) {
            return monthDataList;
        } else if (trafficType == 2) {
            return monthDataTotalList;
        } else {
            if (selectedMonthData != null && selectedMonthData.getData() != null) {
                return filterMonthsByNumber(selectedMonthData.getData().getTelephonenumber());
            }
        }
        return null;
    }

    /**
     * Both arrow buttons share one listener class, given code 1 for the left button and 2 for the
     * right; their enabled state is set right after from the current list.
     */
    public final void bindMonthButtons(View view) {
        AppCompatImageButton prev = (AppCompatImageButton) view.findViewById(R.id.confirm_item_navi_left);
        prev.setOnClickListener(new MonthNavClickListener(this, 1));
        AppCompatImageButton next = (AppCompatImageButton) view.findViewById(R.id.confirm_item_navi_right);
        next.setOnClickListener(new MonthNavClickListener(this, 2));
        updateMonthNavigation(view);
    }

    /**
     * On phone layouts, this adds a bottom margin and shows the "more" button. On every layout it
     * shows the arrow at the bottom and gives it a listener with code 0.
     */
    public final void bindBottomLink(View view) {
        if (!AppUtils.isTabletLayout(view.getContext())) {
            View bottomLayout = view.findViewById(R.id.usage_detail_bottom_layout);
            ViewGroup.MarginLayoutParams bottomLayoutParams = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
            float margin = this.getResources().getDimension(R.dimen.fee_confirm_section_margin_top);
            bottomLayoutParams.setMargins(0, 0, 0, (int) margin);

            TextView bottomButton = bottomLayout.findViewById(R.id.usage_detail_button_detail);
            bottomButton.setVisibility(View.VISIBLE);
            bottomButton.setText(this.getResources().getString(R.string.fee_confirm_item_more));
        }

        // ﹀のボタンにイベントを登録
        View bottomArrow = view.findViewById(R.id.usage_fee_bottom_arrow);
        bottomArrow.setVisibility(View.VISIBLE);
        bottomArrow.setOnClickListener(new MonthNavClickListener(this, 0));
    }

    /**
     * The row frame is hidden unless the selected month carries a fee notification list. An empty
     * list still leaves the frame visible with only its first child.
     */
    public final void refreshFeeDetailRows(View view) {
        LinearLayoutCompat feeDetail = (LinearLayoutCompat) view.findViewById(R.id.fee_info_row_fee_detail);
        if (selectedMonthData == null
                || selectedMonthData.getDetail() == null
                || selectedMonthData.getDetail().getFeeFeeNotification() == null) {
            feeDetail.setVisibility(View.GONE);
            return;
        }

        feeDetail.setVisibility(View.VISIBLE);

        // 先頭以外の行を作り直す
        if (feeDetail.getChildCount() > 1) {
            feeDetail.removeViews(1, feeDetail.getChildCount() - 1);
        }

        for (MonthData.Element element : selectedMonthData.getDetail().getFeeFeeNotification()) {
            View infoFragment = LayoutInflater.from(this.getContext()).inflate(R.layout.fee_info_fee_details_item, feeDetail, false);
            AppCompatTextView infoText = infoFragment.findViewById(R.id.fee_info_fee_detail_text);
            // Each row's text is the element's key followed directly by its extra text, with no
            // separator.
            infoText.setText(element.getKey() + element.getExtra());
            feeDetail.addView(infoFragment);
        }

        // The view event is logged each time the rows are rebuilt, which includes every
        // refreshChildFragments call that has a view.
        AnalyticsTracker.INSTANCE.logViewFee("view_fee_info");
    }

    /**
     * Fills the link frames from the lower-area screen config. Phones and portrait tablets get a
     * left, a middle and a bottom frame; landscape tablets get the left frame plus a five-row
     * grid. Each frame skips links that fail isValidControlPattern. simulationVisibility decides
     * whether the fee-simulation link joins the left frame.
     */
    public final void populateLinks(View root, boolean simulationVisibility) {
        if (root == null) {
            return;
        }
        // Without lower-area config, every link frame and the section title are hidden, and
        // feeLinksEmpty is set so updateSectionVisibility keeps them hidden.
        if (usageFee == null || usageFee.getLowerArea() == null) {
            ((AppCompatTextView) root.findViewById(R.id.fee_usage_detail_frame_title)).setVisibility(View.GONE);
            root.findViewById(R.id.fee_info_frame_left).setVisibility(View.GONE);
            root.findViewById(R.id.fee_info_frame_middle_bottom).setVisibility(View.GONE);
            root.findViewById(R.id.fee_info_frame_right_bottom).setVisibility(View.GONE);
            feeLinksEmpty = true;
            return;
        }

        int itemCounter;
        LinearLayoutCompat leftFrame = (LinearLayoutCompat) root.findViewById(R.id.fee_info_frame_left);
        ArrayList linkButtons = new ArrayList();
        // iconList is filled in step with linkButtons, so index i of one matches index i of the
        // other, and addLinkRows reads them by the same index.
        ArrayList iconList = new ArrayList();
        linkButtons.add(usageFee.getLowerArea().getAllContractInfoLink());
        iconList.add(R.drawable.ic_point);
        linkButtons.add(usageFee.getLowerArea().getCallCommunicationDetailsLink());
        iconList.add(R.drawable.ic_point);
        linkButtons.add(usageFee.getLowerArea().getExplanationChargeBreakdownLink());
        iconList.add(R.drawable.ic_point);
        if (simulationVisibility) {
            linkButtons.add(usageFee.getLowerArea().getFeeSimulationLink());
            iconList.add(R.drawable.ic_point);
        }
        linkButtons.add(usageFee.getLowerArea().getUpperOtherLink1());
        iconList.add(R.drawable.ic_point);
        addLinkRows(leftFrame, linkButtons, iconList, true);
        int leftCount = leftFrame.getChildCount();

        // On tablets the phone-only frames are hidden first; one of the branches below then shows
        // whichever frames apply to the current orientation.
        if (AppUtils.isTabletLayout(getContext())) {
            root.findViewById(R.id.fee_info_frame_middle_bottom).setVisibility(View.GONE);
            root.findViewById(R.id.fee_info_frame_right_bottom).setVisibility(View.GONE);
            root.findViewById(R.id.fee_info_frame_two_items).setVisibility(View.GONE);
        }

        if (!AppUtils.isTabletLayout(getContext()) || this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayoutCompat topFrame = (LinearLayoutCompat) root.findViewById(R.id.fee_info_frame_middle_bottom);

            linkButtons.clear();
            iconList.clear();
            // The card-usage link is added only when the basic data's division value is "1", "2",
            // "3" or "4"; any other value, null included, leaves it out.
            if (TextUtils.equals(basicData.getDcmxDiv(), "1") || TextUtils.equals(basicData.getDcmxDiv(), "2") || TextUtils.equals(basicData.getDcmxDiv(), "3") || TextUtils.equals(basicData.getDcmxDiv(), "4")) {
                linkButtons.add(usageFee.getLowerArea().getConfUsageChargesDcardLink());
                iconList.add(R.drawable.ic_point);
            }
            linkButtons.add(usageFee.getLowerArea().getConfDocomoDPaymentLink());
            iconList.add(R.drawable.ic_point);
            linkButtons.add(usageFee.getLowerArea().getFeeConfSiteLink());
            iconList.add(R.drawable.ic_point);
            linkButtons.add(usageFee.getLowerArea().getConfSummaryRequestLink());
            iconList.add(R.drawable.ic_point);
            linkButtons.add(usageFee.getLowerArea().getMiddleOtherLink1());
            iconList.add(R.drawable.ic_point);
            addLinkRows(topFrame, linkButtons, iconList, false);
            // Running totals of child counts across the frames; feeLinksEmpty below becomes true
            // only when all frames ended up with no children.
            int middleCount = topFrame.getChildCount() + leftCount;
            LinearLayoutCompat bottomFrame = (LinearLayoutCompat) root.findViewById(R.id.fee_info_frame_right_bottom);
            linkButtons.clear();
            iconList.clear();
            linkButtons.add(usageFee.getLowerArea().getPlanDiscountsLink());
            iconList.add(R.drawable.ic_point);
            linkButtons.add(usageFee.getLowerArea().getPriceRelatedMenusLink());
            iconList.add(R.drawable.ic_point);
            linkButtons.add(usageFee.getLowerArea().getLowerOtherLink1());
            iconList.add(R.drawable.ic_point);
            linkButtons.add(usageFee.getLowerArea().getLowerOtherLink2());
            iconList.add(R.drawable.ic_point);
            linkButtons.add(usageFee.getLowerArea().getLowerOtherLink3());
            iconList.add(R.drawable.ic_point);
            addLinkRows(bottomFrame, linkButtons, iconList, false);
            itemCounter = bottomFrame.getChildCount() + middleCount;
        } else { // ==タブレット横向きの時
            LinearLayoutCompat twoItemsFrame = (LinearLayoutCompat) root.findViewById(R.id.fee_info_frame_two_items);

            linkButtons.clear();
            iconList.clear();
            if (TextUtils.equals(basicData.getDcmxDiv(), "1") || TextUtils.equals(basicData.getDcmxDiv(), "2") || TextUtils.equals(basicData.getDcmxDiv(), "3") || TextUtils.equals(basicData.getDcmxDiv(), "4")) {
                linkButtons.add(usageFee.getLowerArea().getConfUsageChargesDcardLink());
                iconList.add(R.drawable.ic_point);
            }
            linkButtons.add(usageFee.getLowerArea().getConfDocomoDPaymentLink());
            iconList.add(R.drawable.ic_point);
            linkButtons.add(usageFee.getLowerArea().getFeeConfSiteLink());
            iconList.add(R.drawable.ic_point);
            linkButtons.add(usageFee.getLowerArea().getConfSummaryRequestLink());
            iconList.add(R.drawable.ic_point);
            linkButtons.add(usageFee.getLowerArea().getMiddleOtherLink1());
            iconList.add(R.drawable.ic_point);
            linkButtons.add(usageFee.getLowerArea().getPlanDiscountsLink());
            iconList.add(R.drawable.ic_point);
            linkButtons.add(usageFee.getLowerArea().getPriceRelatedMenusLink());
            iconList.add(R.drawable.ic_point);
            linkButtons.add(usageFee.getLowerArea().getLowerOtherLink1());
            iconList.add(R.drawable.ic_point);
            linkButtons.add(usageFee.getLowerArea().getLowerOtherLink2());
            iconList.add(R.drawable.ic_point);
            linkButtons.add(usageFee.getLowerArea().getLowerOtherLink3());
            iconList.add(R.drawable.ic_point);
            ((LinearLayoutCompat) twoItemsFrame.findViewById(2131363144)).removeAllViews();
            ((LinearLayoutCompat) twoItemsFrame.findViewById(2131363145)).removeAllViews();
            ((LinearLayoutCompat) twoItemsFrame.findViewById(2131363146)).removeAllViews();
            ((LinearLayoutCompat) twoItemsFrame.findViewById(2131363147)).removeAllViews();
            ((LinearLayoutCompat) twoItemsFrame.findViewById(2131363148)).removeAllViews();
            twoItemsFrame.setVisibility(View.VISIBLE);

            // 2件ずつ行に振り分ける
            int linkCount = 0;
            // Valid links fill the grid rows two at a time in order. For example, seven valid
            // links give rows of 2, 2, 2 and 1, and any links beyond the eighth all go into the
            // fifth row.
            for (int counter = 0; counter < linkButtons.size(); counter++) {
                ScControlLinkPatternD info = (ScControlLinkPatternD) linkButtons.get(counter);
                if (!AppUtils.isValidControlPattern(info)) {
                    continue;
                }
                int image = (Integer) iconList.get(counter);
                LinearLayoutCompat row;
                if (linkCount < 2) {
                    row = (LinearLayoutCompat) twoItemsFrame.findViewById(2131363144);
                } else if (linkCount < 4) {
                    row = (LinearLayoutCompat) twoItemsFrame.findViewById(2131363145);
                } else if (linkCount < 6) {
                    row = (LinearLayoutCompat) twoItemsFrame.findViewById(2131363146);
                } else if (linkCount < 8) {
                    row = (LinearLayoutCompat) twoItemsFrame.findViewById(2131363147);
                } else {
                    row = (LinearLayoutCompat) twoItemsFrame.findViewById(2131363148);
                }
                addLinkRow(row, info, false);
                linkCount++;
            }

            if (linkCount == 0) {
                twoItemsFrame.setVisibility(View.GONE);
            } else {
                // 最後の行の区切り線を消す
                ViewGroup lastRow;
                // The last row used is found from the same count with inclusive bounds. With seven
                // links, 7 <= 8 selects the fourth row, and the dividers of every item in that row
                // are hidden.
                if (linkCount <= 2) {
                    lastRow = (LinearLayoutCompat) twoItemsFrame.findViewById(2131363144);
                } else if (linkCount <= 4) {
                    lastRow = (LinearLayoutCompat) twoItemsFrame.findViewById(2131363145);
                } else if (linkCount <= 6) {
                    lastRow = (LinearLayoutCompat) twoItemsFrame.findViewById(2131363146);
                } else if (linkCount <= 8) {
                    lastRow = (LinearLayoutCompat) twoItemsFrame.findViewById(2131363147);
                } else {
                    lastRow = (LinearLayoutCompat) twoItemsFrame.findViewById(2131363148);
                }
                for (int counter = 0; counter < lastRow.getChildCount(); counter++) {
                    lastRow.getChildAt(counter).findViewById(R.id.fee_usage_detail_button_item_divider).setVisibility(View.GONE);
                }
            }
            // In this branch the total counts the grid frame's own children plus the left frame's
            // items, rather than the links placed inside the rows.
            itemCounter = twoItemsFrame.getChildCount() + leftCount;
        }

        feeLinksEmpty = itemCounter == 0;
    }

    /**
     * Scrolls so that the breakdown child's area for types 1 to 4 sits at the top of the scroll
     * view. Nothing happens when either view is missing or the chosen area is not VISIBLE.
     */
    public final void scrollToSection(int traficType) {
        if (this.getView() == null || feeInfoFragment == null) {
            return;
        }

        ScrollView scrollView = (ScrollView) this.getView().findViewById(R.id.main_contents_scroll);
        Fragment infoFragment = feeInfoFragment;
        View viewSector = null;
        if (infoFragment.getView() != null) {
            View area = traficType == 1 ? infoFragment.getView().findViewById(R.id.fee_info_area1) :
                    traficType == 2 ? infoFragment.getView().findViewById(R.id.fee_info_area2) :
                            traficType == 3 ? infoFragment.getView().findViewById(R.id.fee_info_area3) :
                                    traficType == 4 ? infoFragment.getView().findViewById(R.id.fee_info_area4) : null;
            if (area.getVisibility() == View.VISIBLE) {
                viewSector = area;
            }
        }
        if (viewSector == null) {
            return;
        }

        // The distance is measured in screen coordinates. For example, an area at y=900 and a
        // scroll view at y=200, with a 120-pixel navigation bar and a 16-pixel margin on a phone,
        // gives scrollBy(0, 564).
        int[] location = new int[2];
        viewSector.getLocationOnScreen(location);
        int scrollTop = location[1];
        int[] scrollViewLocation = new int[2];
        scrollView.getLocationOnScreen(scrollViewLocation);
        int scrollViewTop = scrollViewLocation[1];

        int spaceTop = 0;
        // Only phone layouts subtract the month navigation bar's height plus a margin, so the area
        // is not left under that bar; tablets scroll it flush to the top.
        if (!AppUtils.isTabletLayout(getContext())) {
            View titleBar = getView().findViewById(R.id.usage_fee_month_navi);
            spaceTop = (int) (titleBar.getHeight() + getResources().getDimension(R.dimen.fee_confirm_scroll_position_margin));
        }
        scrollView.scrollBy(0, scrollTop - scrollViewTop - spaceTop);
    }

    /**
     * Rebuilds one frame from the parallel link and icon lists, skipping entries that fail
     * isValidControlPattern. The frame is left visible only if at least one row was added.
     */
    public final void addLinkRows(LinearLayoutCompat layout, ArrayList infoList, ArrayList buttonList, boolean usePoint) {
        layout.removeAllViews();
        layout.setVisibility(View.VISIBLE);

        for (int counter = 0; counter < infoList.size(); counter++) {
            ScControlLinkPatternD info = (ScControlLinkPatternD) infoList.get(counter);
            if (!AppUtils.isValidControlPattern(info)) {
                continue;
            }
            int image = (Integer) buttonList.get(counter);
            addLinkRow(layout, info, usePoint);
        }

        // trim last divider
        boolean trim = false;
        for (int counter = 0; counter < layout.getChildCount(); counter++) {
            View linkView = layout.getChildAt(counter);
            if (linkView.getVisibility() == View.VISIBLE) {
                trim = true;
                break;
            }
        }

        if (trim) {
            for (int counter = layout.getChildCount() - 1; counter >= 0; counter--) {
                View linkView = layout.getChildAt(counter);
                if (linkView.getVisibility() != View.VISIBLE) {
                    continue;
                }
                View divider = linkView.findViewById(R.id.fee_usage_detail_button_item_divider);
                divider.setVisibility(View.GONE);
                break;
            }

            if (layout.getChildCount() == 0) {
                layout.setVisibility(View.GONE);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * usePoint always selects the standard button layout; otherwise the arrow layout is used on
     * landscape tablets and the standard one elsewhere.
     */
    public final void addLinkRow(LinearLayoutCompat layout, ScControlLinkPatternD info, boolean usePoint) {
        View inflateView;
        if (usePoint) {
            inflateView = LayoutInflater.from(getContext()).inflate(R.layout.fee_info_button, layout, false);
        } else if (AppUtils.isTabletLayout(getContext()) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            inflateView = LayoutInflater.from(getContext()).inflate(R.layout.fee_info_arrow_button, layout, false);
        } else {
            inflateView = LayoutInflater.from(getContext()).inflate(R.layout.fee_info_button, layout, false);
        }

        AppCompatTextView titleView = (AppCompatTextView) inflateView.findViewById(R.id.fee_usage_detail_button_item_label);
        titleView.setText(info.getTitle());

        AppCompatTextView descView = (AppCompatTextView) inflateView.findViewById(R.id.fee_usage_detail_button_item_desc);
        // The subtitle line is shown only when the subtitle is non-empty; null or "" hides it so
        // it takes no space.
        String desc = info.getSubtitle();
        if (!TextUtils.isEmpty(desc)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        } else {
            descView.setVisibility(View.GONE);
        }
        AppCompatImageView iconView = (AppCompatImageView) inflateView.findViewById(R.id.fee_usage_detail_button_enter_icon);
        // The trailing icon is enter_out when DeepLinkHandler.canOpenLink accepts the link's app
        // link and URL, and ic_point otherwise.
        if (DeepLinkHandler.canOpenLink(getContext(), info.getAppLink(), info.getUrl())) {
            iconView.setImageResource(R.drawable.enter_out);
        } else {
            iconView.setImageResource(R.drawable.ic_point);
        }

        // Taps go to a shared listener with action code 11 and the link info; the note button in
        // onCreateView uses code 12.
        inflateView.setOnClickListener(new ActionClickListener(this, 11, info));
        layout.addView(inflateView);
    }

    /**
     * Starts by hiding every link frame and the title, then shows only frames that hold children,
     * and only for types 1 and 2. Any other type, or feeLinksEmpty, leaves the whole link section
     * hidden.
     */
    public final void updateSectionVisibility(View view) {
        if (view == null) {
            return;
        }
        view.findViewById(R.id.fee_usage_detail_frame_title).setVisibility(View.GONE);
        view.findViewById(R.id.fee_info_frame_left).setVisibility(View.GONE);
        view.findViewById(R.id.fee_info_frame_middle_bottom).setVisibility(View.GONE);
        view.findViewById(R.id.fee_info_frame_right_bottom).setVisibility(View.GONE);
        if (AppUtils.isTabletLayout(getContext())) {
            view.findViewById(R.id.fee_info_frame_two_items).setVisibility(View.GONE);
        }
        if (feeLinksEmpty) {
            return;
        }
        if (trafficType == 1 || trafficType == 2) {
            // On phones, any non-empty frame also shows the shared title. In tablet portrait the
            // left frame alone does not show the title; only the middle or bottom frame does.
            if (!AppUtils.isTabletLayout(getContext())) {
                View header = view.findViewById(R.id.fee_usage_detail_frame_title);
                LinearLayoutCompat itemLeft = (LinearLayoutCompat) view.findViewById(R.id.fee_info_frame_left);
                if (itemLeft.getChildCount() >= 1) {
                    header.setVisibility(View.VISIBLE);
                    itemLeft.setVisibility(View.VISIBLE);
                }
                LinearLayoutCompat itemMiddleBottom = (LinearLayoutCompat) view.findViewById(R.id.fee_info_frame_middle_bottom);
                if (itemMiddleBottom.getChildCount() >= 1) {
                    header.setVisibility(View.VISIBLE);
                    itemMiddleBottom.setVisibility(View.VISIBLE);
                }
                LinearLayoutCompat itemRightBottom = (LinearLayoutCompat) view.findViewById(R.id.fee_info_frame_right_bottom);
                if (itemRightBottom.getChildCount() >= 1) {
                    header.setVisibility(View.VISIBLE);
                    itemRightBottom.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    View header = view.findViewById(R.id.fee_usage_detail_frame_title);
                    LinearLayoutCompat itemLeft = (LinearLayoutCompat) view.findViewById(R.id.fee_info_frame_left);
                    if (itemLeft.getChildCount() >= 1) {
                        itemLeft.setVisibility(View.VISIBLE);
                    }
                    LinearLayoutCompat itemMiddleBottom = (LinearLayoutCompat) view.findViewById(R.id.fee_info_frame_middle_bottom);
                    if (itemMiddleBottom.getChildCount() >= 1) {
                        header.setVisibility(View.VISIBLE);
                        itemMiddleBottom.setVisibility(View.VISIBLE);
                    }
                    LinearLayoutCompat itemRightBottom = (LinearLayoutCompat) view.findViewById(R.id.fee_info_frame_right_bottom);
                    if (itemRightBottom.getChildCount() >= 1) {
                        header.setVisibility(View.VISIBLE);
                        itemRightBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    View header = view.findViewById(R.id.fee_usage_detail_frame_title);
                    View itemLeft = (LinearLayoutCompat) view.findViewById(R.id.fee_info_frame_two_items);
                    // In landscape, the grid frame and title appear when any of the five grid rows
                    // has at least one child; the left frame is shown separately without touching
                    // the title.
                    if (((LinearLayoutCompat) itemLeft.findViewById(2131363144)).getChildCount() >= 1
                            || ((LinearLayoutCompat) itemLeft.findViewById(2131363145)).getChildCount() >= 1
                            || ((LinearLayoutCompat) itemLeft.findViewById(2131363146)).getChildCount() >= 1
                            || ((LinearLayoutCompat) itemLeft.findViewById(2131363147)).getChildCount() >= 1
                            || ((LinearLayoutCompat) itemLeft.findViewById(2131363148)).getChildCount() >= 1) {
                        header.setVisibility(View.VISIBLE);
                        itemLeft.setVisibility(View.VISIBLE);
                    }
                    LinearLayoutCompat itemAfforText = (LinearLayoutCompat) view.findViewById(R.id.fee_info_frame_left);
                    if (itemAfforText.getChildCount() >= 1) {
                        itemAfforText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The fee-simulation area is visible for types 1 and 2 and hidden otherwise. onCreateView
     * calls this again after adding the recommendation so the card also follows the current type.
     */
    public final void updateGraphVisibility(View view) {
        if (view == null) {
            return;
        }
        View graphLayout = (LinearLayoutCompat) view.findViewById(R.id.fee_info_fee_simulation_layout);
        if (trafficType == 1 || trafficType == 2) {
            graphLayout.setVisibility(View.VISIBLE);
        } else {
            graphLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the fee-confirmation date text in one navigation bar. With no selected month the text
     * is left visible and unchanged; a month that is not fee-confirmed hides it.
     */
    public final void updateFeeConfirmText(View view) {
        if (view == null) {
            return;
        }

        AppCompatTextView feeConfirmTxt = (AppCompatTextView) view.findViewById(R.id.confirm_item_fee_confirm_txt);
        feeConfirmTxt.setVisibility(View.VISIBLE);

        if (selectedMonthData == null) {
            // 表示すべき明細が取得できていない場合は何もしない
            return;
        }

        if (selectedMonthData.getData() == null || !selectedMonthData.getData().isFeeConfirm()) {
            feeConfirmTxt.setVisibility(View.GONE);
            return;
        }

        MonthData targetData = null;
        // Type 2 always shows the month number of the selected date plus one month, whatever the
        // confirm division is.
        if (trafficType == 2) {
            targetData = selectedMonthData;
            String confirmedDate = getString(R.string.ui_string_usage_fee_confirm_date,
                    String.valueOf(AppUtils.getMonthNumber(AppUtils.addToDate(targetData.getDate(), Calendar.MONTH, 1))));
            // 月間合計の場合の確定日表示処理。
            feeConfirmTxt.setText(confirmedDate);
            return;
        } else if (trafficType == 1) {
            targetData = selectedMonthData;
        } else {
            // 同じ月の明細を探す
            if (monthDataList != null && !monthDataList.isEmpty()) {
                for (Object item : monthDataList) {
                    MonthData mData = (MonthData) item;
                    if (!TextUtils.equals(mData.getMonthString(), selectedMonthData.getMonthString())) {
                        continue;
                    }
                    targetData = mData;
                    break;
                }
            }
        }

        if (targetData == null) {
            feeConfirmTxt.setVisibility(View.GONE);
            return;
        }

        if (targetData.getUseYearMonthInfo() == null) {
            feeConfirmTxt.setVisibility(View.GONE);
            return;
        }

        String dateStr;
        String useConfirmDiv = targetData.getUseYearMonthInfo().getUseConfirmDiv();
        // Division "1" or "4" shows the month number one month after the data date, "3" shows the
        // number two months after, and any other value hides the text. For a March date with "3",
        // the shown month is May's number.
        if (TextUtils.equals(useConfirmDiv, "1")
                || TextUtils.equals(useConfirmDiv, "4")) {
            String confirmedDate = getString(R.string.ui_string_usage_fee_confirm_date,
                    String.valueOf(AppUtils.getMonthNumber(AppUtils.addToDate(targetData.getDate(), Calendar.MONTH, 1))));
            dateStr = confirmedDate;
            feeConfirmTxt.setText(dateStr);
        } else if (TextUtils.equals(useConfirmDiv, "3")) {
            String confirmedDate = getString(R.string.ui_string_usage_fee_confirm_date,
                    String.valueOf(AppUtils.getMonthNumber(AppUtils.addToDate(targetData.getDate(), Calendar.MONTH, 2))));
            dateStr = confirmedDate;
            feeConfirmTxt.setText(dateStr);
        } else {
            feeConfirmTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Expects a non-null selectedMonthData; callers hide or skip the bar when there is none. The
     * list runs oldest to newest, so index 0 disables the left button and the last index disables
     * the right one.
     */
    public final void updateMonthNavigation(View view) {
        // レイアウト側に表示文字列設定
        AppCompatTextView monthNavi = (AppCompatTextView) view.findViewById(R.id.month_navi_month_txt);
        monthNavi.setText(selectedMonthData.getMonthString());

        // 表示中の月の位置によって、ボタンの押下可を設定する
        AppCompatImageButton prev = (AppCompatImageButton) view.findViewById(R.id.confirm_item_navi_left);
        AppCompatImageButton next = (AppCompatImageButton) view.findViewById(R.id.confirm_item_navi_right);
        List curMonthList = currentMonthList();
        // With zero or one month there is nowhere to move, so both buttons are disabled.
        if (curMonthList == null || curMonthList.isEmpty() || curMonthList.size() == 1) {
            prev.setEnabled(false);
            next.setEnabled(false);
        } else {
            int curIndex = curMonthList.indexOf(selectedMonthData);
            // When the selected month is not in the list by equality, the buttons keep whatever
            // state they had before.
            if (curIndex < 0) {
                return;
            }

            if (curIndex == 0) {
                prev.setEnabled(false);
                next.setEnabled(true);
            } else if (curIndex == curMonthList.size() - 1) {
                prev.setEnabled(true);
                next.setEnabled(false);
            } else {
                prev.setEnabled(true);
                next.setEnabled(true);
            }
        }
    }

    /**
     * Starts a fee fetch for the current account. It sends the account's index in the manager's
     * copied account list, or -1 when there is no current account, and reports back through a
     * callback with tag 27. Content stays hidden while loading.
     */
    public final void startUsageFeeUpdate(View view) {

        if (view == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        // 料金情報データ更新
        MyDocomoApplication application = (MyDocomoApplication) getActivity().getApplication();
        int indexOfRegisterUsageFeeAccount = -1;
        AccountStorage selectedUsageFeeAccount = AccountManager.factory.getInstance(getActivity()).getCurrentAccount();
        if (selectedUsageFeeAccount != null) {
            List accounts = AccountManager.factory.getInstance(getActivity()).getAccountsCopy();
            indexOfRegisterUsageFeeAccount = accounts.indexOf(selectedUsageFeeAccount);
        }

        TaggedCallback listener = new TaggedCallback(27, this);
        bindBottomLink(view);

        AnalyticsTracker.INSTANCE.logUpdateType("start_update_fee");
        usageFeeLoader = new ApiRequest(
                getActivity(), indexOfRegisterUsageFeeAccount, ConnectType.CONNECT_GET_DATA_USAGE_FEE, "", application.debugMode);
        // The application's debug flag is handed to this one request and then cleared, so later
        // requests do not inherit it.
        application.debugMode = false;
        // The listener is attached before connect so that a quick response still reaches it.
        usageFeeLoader.setListener(listener);
        usageFeeLoader.connect();
        usageFeeLoader.showLoading(mainActivity);
        view.findViewById(R.id.main_contents_scroll).setVisibility(View.GONE);
    }

    // タブレットの向きに合わせてレイアウトの幅と重みを切り替える
    public final void applyOrientationLayout(Configuration newConfig, View view) {
        // Only tablets switch widths. Portrait uses width 0 and weight 1 so the pane shares the
        // row's space; landscape gives it a fixed width from resources and weight 0.
        if (newConfig == null || view == null || !AppUtils.isTabletLayout(getContext())) {
            return;
        }
        View addToView = view.findViewById(R.id.usage_fee_fragment_divide_layout);
        int orientation = newConfig.orientation;
        float weight = 0;
        int width = 0;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = 0;
            weight = 1;
        } else {
            width = (int) getContext().getResources()
                    .getDimension(R.dimen.fee_confirm_item_link_layout_width);
            weight = 0;
        }
        ViewGroup.LayoutParams layoutParams = addToView.getLayoutParams();
        layoutParams.width = width;
        ((LinearLayoutCompat.LayoutParams) layoutParams).weight = weight;
        addToView.setLayoutParams(layoutParams);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other host makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) context;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientationLayout(newConfig, getView());
        // Links are rebuilt on rotation because tablet landscape uses the grid and the arrow
        // layout, while other orientations use the separate frames. Section visibility is
        // recomputed afterwards from the new feeLinksEmpty.
        populateLinks(getView(), !(recommendShown || hasNoSubscription));
        updateSectionVisibility(getView());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads back the values packed by newInstance with the same keys; only the first entry of
        // the result-code list is used.
        if (getArguments() != null) {
            basicData = getArguments().getParcelable("basic_data");
            monthDataList = getArguments().getParcelableArrayList("month_data_list ");
            monthDataTotalList = getArguments().getParcelableArrayList("month_data_total_list ");
            monthDataChildList = getArguments().getParcelableArrayList("month_data_child_info_list ");

            ArrayList<Integer> updateCodes = getArguments().getIntegerArrayList("data_update_result_code");
            if (updateCodes != null && !updateCodes.isEmpty()) {
                updateResultCode = updateCodes.get(0);
            }
        }

        if (getArguments() != null) {
            String trafficType = getArguments().getString("select_traffic_type");
            // A missing or non-numeric type string makes parseInt throw; the exception is ignored
            // and trafficType keeps its default of 1.
            try {
                this.trafficType = Integer.parseInt(trafficType);
            } catch (Exception e) {}
        }

        // 直近の月次データをデフォルトにする
        List targetList = currentMonthList();
        // The last entry is the default, and a non-empty select_month replaces it with the first
        // entry whose month string matches. If nothing matches, the default stays.
        if (targetList != null && !targetList.isEmpty()) {
            selectedMonthData = (MonthData) targetList.get(targetList.size() - 1);
            String currentMonth = null;
            if (getArguments() != null) {
                currentMonth = getArguments().getString("select_month");
            }

            if (!TextUtils.isEmpty(currentMonth)) {
                for (Object item : targetList) {
                    MonthData data = (MonthData) item;
                    if (TextUtils.equals(data.getMonthString(), currentMonth)) {
                        selectedMonthData = data;
                        break;
                    }
                }
            }
        }

        // Screen config for the link areas, graph area and note link; when it cannot be loaded,
        // usageFee stays null and those areas are hidden later.
        ScUsageFee usageFeeData = (ScUsageFee) ScreenJsonLoader.loadScreen(getContext(), ScUsageFee.class);
        if (usageFeeData != null) {
            usageFee = usageFeeData.getUsageFee();
        }

        hasNoSubscription = MappingTableUtils.isHideFeeSimulationPlan(getContext(), basicData);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View addToView = inflater.inflate(R.layout.fragment_usage_fee, container, false);

        // 初回取得が済んでいなければ料金情報を更新する
        boolean notGotData = !ApiGetDataSuccessTimeInfo.getIsFirstGetDataSuccessFlag(getContext(), "usage_fee");
        // A fetch starts only when the first successful fetch has not happened yet and no result
        // code was passed in.
        if (notGotData && updateResultCode == null) {
            startUsageFeeUpdate(addToView);
        }

        // Everything below runs only when a result code exists, which is also when the child
        // fragment fields get assigned.
        if (updateResultCode != null) {
            bindBottomLink(addToView);

            // エラーコードの取得
            int code = (updateResultCode == null ? 0 : updateResultCode);

            // エラーメッセージを表示するためのフラグメントを準備
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ErrorMessageFragment messageFragment = new ErrorMessageFragment();
            Bundle errorArgs = new Bundle();
            errorArgs.putInt("errorCode", code);
            messageFragment.setArguments(errorArgs);
            errorFragment = messageFragment;
            fragmentTransaction.replace(R.id.usage_fee_error_layout, messageFragment);
            fragmentTransaction.commit();

            // set 通信料金サマリ
            FragmentManager monthSummaryManager = getChildFragmentManager();
            FragmentTransaction monthSummaryTransaction = monthSummaryManager.beginTransaction();
            UsageDetailFragment summaryFragment = new UsageDetailFragment();
            Bundle summaryArgs = new Bundle();
            UsageDetailFragment.putArguments(summaryArgs, monthDataList, monthDataTotalList, monthDataChildList, trafficType, selectedMonthData);
            summaryFragment.setArguments(summaryArgs);
            monthSummaryFragment = summaryFragment;
            monthSummaryTransaction.replace(R.id.usage_fee_summary_frame, summaryFragment);
            monthSummaryTransaction.commit();

            // set 月次グラフフラグメント
            FragmentManager monthListManager = getChildFragmentManager();
            FragmentTransaction monthListTransaction = monthListManager.beginTransaction();
            List graphMonthList = currentMonthList();
            UsageFeeGraphFragment graphFragment = new UsageFeeGraphFragment();
            Bundle graphArgs = new Bundle();
            graphArgs.putParcelableArrayList("month_data_list", (ArrayList) graphMonthList);
            graphArgs.putParcelable("select_month_data", selectedMonthData);
            graphFragment.setArguments(graphArgs);
            monthListFragment = graphFragment;
            monthListTransaction.replace(R.id.usage_fee_trend_graph, graphFragment);
            monthListTransaction.commit();

            // 年月ボタンを設定する
            View monthNaviTop = addToView.findViewById(R.id.usage_fee_month_navi);
            // Without a selected month the top navigation is hidden, because updateMonthNavigation
            // needs a month to read its string.
            if (selectedMonthData == null) {
                monthNaviTop.setVisibility(View.GONE);
            } else {
                bindMonthButtons(monthNaviTop);
            }
            if (!AppUtils.isTabletLayout(getContext()) && selectedMonthData != null) {
                View monthNaviMain = addToView.findViewById(R.id.usage_fee_month_navi_2);
                bindMonthButtons(monthNaviMain);
                ListenableScrollView contentScrollView = (ListenableScrollView) addToView.findViewById(R.id.main_contents_scroll);
                // On phones, the scroll view reports changes through a callback with tag 26 that
                // holds this root view; onResume removes it for the listed error types.
                contentScrollView.setOnScrollChangedListener(new TaggedCallback(26, addToView));
            }

            updateFeeConfirmText(addToView.findViewById(R.id.usage_fee_month_navi));
            if (!AppUtils.isTabletLayout(getContext())) {
                updateFeeConfirmText(addToView.findViewById(R.id.usage_fee_month_navi_2));
            }

            // set 基本情報
            FragmentManager basicInfoManager = getChildFragmentManager();
            FragmentTransaction basicInfoTransaction = basicInfoManager.beginTransaction();
            boolean isLatestMonth = selectedMonthData == null ? false : GsonDataExtension.isLatestMonth(selectedMonthData, currentMonthList());
            UsageFeeFragment2 infoFragment = new UsageFeeFragment2();
            Bundle basicArgs = new Bundle();
            basicArgs.putParcelable("basic_data", basicData);
            basicArgs.putParcelable("month_data", selectedMonthData);
            basicArgs.putInt("current_traffic_type", trafficType);
            basicArgs.putBoolean("is_lastest_month", isLatestMonth);
            infoFragment.setArguments(basicArgs);
            basicInfoFragment = infoFragment;
            basicInfoTransaction.replace(R.id.usage_fee_basic_info, infoFragment);
            basicInfoTransaction.commit();

            // 料金シミュレーションのおすすめ
            LinearLayoutCompat feeSimulationLayout = (LinearLayoutCompat) addToView.findViewById(R.id.fee_info_fee_simulation_layout);
            boolean shown = false;
            String feeSimulationServiceTargetRecommendFrameId = null;
            // The recommendation card is tried only when the graph area's fee simulation names a
            // target frame id and hasNoSubscription is false; otherwise the layout is hidden.
            if (usageFee != null && usageFee.getGraphArea() != null && usageFee.getGraphArea().getFeeSimulation() != null) {
                feeSimulationServiceTargetRecommendFrameId = usageFee.getGraphArea().getFeeSimulation().getTargetRecommendFrameId();
            }
            if (TextUtils.isEmpty(feeSimulationServiceTargetRecommendFrameId)) {
                feeSimulationLayout.setVisibility(View.GONE);
            } else if (hasNoSubscription) {
                feeSimulationLayout.setVisibility(View.GONE);
            } else {
                Context context = getContext();
                AccountStorage userAccount = null;
                if (getActivity() != null) {
                    userAccount = AccountManager.factory.getInstance(getActivity()).getCurrentAccount();
                }
                Map requiredItemMap = RecommendHelper.requiredItemMap;
                ArrayList<Recommend.RecommendData> recommendList = null;
                if (context != null && userAccount != null
                        && feeSimulationServiceTargetRecommendFrameId != null && feeSimulationServiceTargetRecommendFrameId.length() != 0) {
                    String accountKey = userAccount.dHash;
                    String json = "";
                    boolean loaded = false;

                    // 保存済みのおすすめ情報ファイルを読み込む
                    if (!AppUtils.isNullOrEmpty(feeSimulationServiceTargetRecommendFrameId)) {
                        String fileName = "target_".concat(feeSimulationServiceTargetRecommendFrameId);
                        FileInputStream stream = null;
                        try {
                            if (!AppUtils.isNullOrEmpty(fileName)) {
                                new File("");
                                File dir;
                                // Both arguments are fixed strings that differ, so equals returns
                                // false and the file is read from the recommendNew folder under
                                // the app's data directory.
                                if (TextUtils.equals("usage_fee_fee_simulation", "agreement_content_service_items")) {
                                    String dataDir = context.getApplicationInfo().dataDir;
                                    dir = new File(new StringBuffer(dataDir).append("/files/recommendServiceinfo/").toString());
                                } else {
                                    String dataDir = context.getApplicationInfo().dataDir;
                                    dir = new File(new StringBuffer(dataDir).append("/files/recommendNew/").toString());
                                }
                                // The file name is the account's dHash, then ".recommend.", then
                                // "target_" and the frame id. A missing file or read error leaves
                                // loaded false, and the card is then hidden.
                                String name = new StringBuffer(accountKey).append(".recommend.").append(fileName).toString();
                                stream = new FileInputStream(new File(dir, name));
                                byte[] bs = new byte[stream.available()];
                                stream.read(bs);
                                json = new String(bs, StandardCharsets.UTF_8);
                                loaded = true;
                            }
                        } catch (FileNotFoundException e) {
                        } catch (IOException e) {
                        } finally {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException e) {}
                            }
                        }
                    }

                    if (loaded) {
                        Recommend recommend = Recommend.fromJson(json);
                        if (recommend != null) {
                            recommendList = recommend.getRecommendData();
                            // An empty recommendation list becomes null, so the visibility check
                            // below treats it like a missing file.
                            if (recommendList != null && !recommendList.isEmpty()) {
                                // 必須項目が欠けているおすすめ情報を除く
                                Iterator<Recommend.RecommendData> iterator = recommendList.iterator();
                                while (iterator.hasNext()) {
                                    Recommend.RecommendData item = iterator.next();
                                    if (item != null) {
                                        // The required-item entry is a list of flags, where "1" at
                                        // index i makes field i mandatory; indices with no case
                                        // have no check. For example, flags ["0","1","1"] require
                                        // both the order and the id to be non-empty.
                                        List required = (List) requiredItemMap.get("usage_fee_fee_simulation");
                                        // When no flag list exists for this screen, every non-null
                                        // item is kept; null items always reach iterator.remove.
                                        if (required == null) {
                                            continue;
                                        }
                                        boolean valid = true;
                                        int size = required.size();
                                        for (int index = 0; index < size && valid; index++) {
                                            if (!TextUtils.equals((String) required.get(index), "1")) {
                                                continue;
                                            }
                                            switch (index) {
                                                case 1:
                                                    valid = !TextUtils.isEmpty(item.getRecoRecommendOrder());
                                                    break;
                                                case 2:
                                                    valid = !TextUtils.isEmpty(item.getRecoId());
                                                    break;
                                                case 3:
                                                    // Index 3 passes with a reco URL or with both page
                                                    // URLs, and index 5 passes with reco data or with
                                                    // both picture URLs.
                                                    valid = !TextUtils.isEmpty(item.getRecoURL())
                                                            || (!TextUtils.isEmpty(item.getPageURL1()) && !TextUtils.isEmpty(item.getPageURL2()));
                                                    break;
                                                case 5:
                                                    valid = !TextUtils.isEmpty(item.getRecoData())
                                                            || (!TextUtils.isEmpty(item.getPicURL1()) && !TextUtils.isEmpty(item.getPicURL2()));
                                                    break;
                                                case 7:
                                                    valid = !TextUtils.isEmpty(item.getRecoLinkName());
                                                    break;
                                                case 8:
                                                    valid = !TextUtils.isEmpty(item.getRecoTitle());
                                                    break;
                                                case 9:
                                                    valid = !TextUtils.isEmpty(item.getRecoDetail());
                                                    break;
                                                case 10:
                                                    valid = !TextUtils.isEmpty(item.getRecoSubTitle());
                                                    break;
                                                case 11:
                                                    valid = !TextUtils.isEmpty(item.getRecoGenre1());
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        if (valid) {
                                            continue;
                                        }
                                    }
                                    iterator.remove();
                                }
                            } else {
                                recommendList = null;
                            }
                        }
                    }
                }

                // Only the first remaining recommendation is shown; if it is null, the whole
                // layout is hidden even when later entries exist.
                if (recommendList == null || recommendList.isEmpty() || recommendList.get(0) == null) {
                    feeSimulationLayout.setVisibility(View.GONE);
                } else {
                    Context itemContext = getContext();
                    Recommend.RecommendData firstData = recommendList.get(0);
                    View recommendItem = null;
                    if (itemContext != null && feeSimulationLayout != null && firstData != null) {
                        View itemView = LayoutInflater.from(itemContext).inflate(2131558900, feeSimulationLayout, false);
                        itemView.setElevation(0.0F);
                        ((AppCompatTextView) itemView.findViewById(2131363688)).setText(firstData.getRecoDetail());
                        AppCompatImageView iconView = (AppCompatImageView) itemView.findViewById(2131363686);
                        Picasso picasso = Picasso.get();
                        String picURL = firstData.getPicURL(itemContext);
                        // Picasso loads the picture asynchronously into the icon and uses the same
                        // drawable as both the placeholder and the error image.
                        RequestCreator creator = picasso.load(picURL);
                        AppUtils.isTabletLayout(itemContext);
                        creator.placeholder(2131231151);
                        AppUtils.isTabletLayout(itemContext);
                        creator.error(2131231151);
                        creator.into(iconView);
                        String recoDetail = firstData.getRecoDetail();
                        // The icon's accessibility text is the detail text, or a fixed string
                        // resource when the detail is null or empty.
                        if (recoDetail != null && recoDetail.length() != 0) {
                            iconView.setContentDescription(recoDetail);
                        } else {
                            iconView.setContentDescription(itemContext.getString(2131821523));
                        }
                        ((AppCompatButton) itemView.findViewById(2131363687))
                                .setOnClickListener(new ClickHandler(itemContext, 2, firstData));
                        recommendItem = itemView;
                    }
                    if (recommendItem == null) {
                        feeSimulationLayout.setVisibility(View.GONE);
                    } else {
                        // updateGraphVisibility runs after the card is added so the layout also
                        // follows the current type; recommendShown then records that the card was
                        // shown.
                        feeSimulationLayout.addView(recommendItem);
                        updateGraphVisibility(addToView);
                        shown = true;
                    }
                }
            }
            recommendShown = shown;

            // set 月毎の料金明細
            FragmentManager usageDetailManager = getChildFragmentManager();
            FragmentTransaction usageDetailTransaction = usageDetailManager.beginTransaction();
            MonthlyFeeListFragment detailFragment = new MonthlyFeeListFragment();
            Bundle detailArgs = new Bundle();
            MonthlyFeeListFragment.putFragmentArguments(detailArgs, basicData, monthDataList, monthDataChildList, selectedMonthData, trafficType);
            detailFragment.setArguments(detailArgs);
            usageDetailFragment = detailFragment;
            usageDetailTransaction.replace(R.id.fee_usage_detail_frame, detailFragment);
            usageDetailTransaction.commit();

            // set 料金情報フラグメント
            FragmentManager feeInfoManager = getChildFragmentManager();
            FragmentTransaction feeInfoTransaction = feeInfoManager.beginTransaction();
            FeeBreakdownFragment breakdownFragment = new FeeBreakdownFragment();
            Bundle breakdownArgs = new Bundle();
            breakdownArgs.putParcelable("basic_data", basicData);
            breakdownArgs.putParcelable("month_data", selectedMonthData);
            breakdownArgs.putInt("current_traffic_type ", trafficType);
            breakdownFragment.setArguments(breakdownArgs);
            feeInfoFragment = breakdownFragment;
            feeInfoTransaction.replace(R.id.fee_info_layout, breakdownFragment);
            feeInfoTransaction.commit();

            // This order is needed: populateLinks sets feeLinksEmpty, and updateSectionVisibility
            // reads it to decide which link frames to show.
            refreshFeeDetailRows(addToView);
            populateLinks(addToView, !(recommendShown || hasNoSubscription));
            updateSectionVisibility(addToView);

            // 「ご注意」リンク
            AppCompatButton noteBtn = addToView.findViewById(R.id.fee_usage_detail_button_note);
            // The note button is shown only when the lower area has a note link that passes
            // isValidControlPattern; its taps go to the shared listener with code 12.
            if (usageFee == null || usageFee.getLowerArea() == null) {
                noteBtn.setVisibility(View.GONE);
            } else {
                ScControlLinkPatternB info = usageFee.getLowerArea().getNotesContentsLink();
                if (info == null || !AppUtils.isValidControlPattern(info)) {
                    noteBtn.setVisibility(View.GONE);
                } else {
                    noteBtn.setVisibility(View.VISIBLE);
                    noteBtn.setText(info.getTitle());
                    noteBtn.setOnClickListener(new ActionClickListener(this, 12, info));
                }
            }
        }
        // Runs whether or not children were built, so the tablet pane width always matches the
        // starting orientation.
        applyOrientationLayout(getResources().getConfiguration(), addToView);
        return addToView;
    }

    @Override
    public final void onDetach() {
        // Closing the dialog and clearing the listener keeps a late fetch response from reaching a
        // fragment that has left its activity.
        if (usageFeeLoader != null) {
            usageFeeLoader.dismissDialog();
            usageFeeLoader.listener = null;
        }
        super.onDetach();
    }

    @Override
    public final void onResume() {
        super.onResume();
        View addToView = getView();
        if (addToView != null) {
            // The error type is read from the error child, which sets it after it starts. The
            // three known types hide content areas; any other value changes nothing.
            String errorType = errorFragment != null ? errorFragment.errorType : null;
            if (!TextUtils.isEmpty(errorType)) {
                if (!AppUtils.isTabletLayout(getContext())) {
                    View fragment1 = addToView.findViewById(2131363164);
                    View fragment2 = addToView.findViewById(2131363134);
                    if (TextUtils.equals(errorType, "error_type_no_data_acquired")) {
                        fragment1.setVisibility(View.GONE);
                    } else if (TextUtils.equals(errorType, "error_net_work_error")) {
                        fragment1.setVisibility(View.GONE);
                        fragment2.setVisibility(View.GONE);
                    } else if (TextUtils.equals(errorType, "error_type_access_busy")) {
                        fragment1.setVisibility(View.GONE);
                        fragment2.setVisibility(View.GONE);
                    }
                } else {
                    // On tablets, the divide layout becomes INVISIBLE rather than GONE, so it
                    // keeps its space in the row, while the other areas collapse.
                    View linearLayoutCompat = addToView.findViewById(R.id.usage_fee_summary_frame);
                    View monthNavi = addToView.findViewById(R.id.usage_fee_month_navi);
                    View fragment1 = addToView.findViewById(R.id.fragment);
                    View fragment2 = addToView.findViewById(R.id.fragment2);
                    View fragment4 = addToView.findViewById(R.id.fragment4);
                    View fragment3 = addToView.findViewById(R.id.usage_fee_fragment_divide_layout);

                    if (TextUtils.equals(errorType, "error_type_no_data_acquired")) {
                        linearLayoutCompat.setVisibility(View.GONE);
                        monthNavi.setVisibility(View.GONE);
                        fragment1.setVisibility(View.GONE);
                        fragment2.setVisibility(View.GONE);
                        fragment3.setVisibility(View.INVISIBLE);
                    } else if (TextUtils.equals(errorType, "error_net_work_error")) {
                        linearLayoutCompat.setVisibility(View.GONE);
                        monthNavi.setVisibility(View.GONE);
                        fragment1.setVisibility(View.GONE);
                        fragment2.setVisibility(View.GONE);
                        fragment4.setVisibility(View.GONE);
                        fragment3.setVisibility(View.INVISIBLE);
                    } else if (TextUtils.equals(errorType, "error_type_access_busy")) {
                        linearLayoutCompat.setVisibility(View.GONE);
                        monthNavi.setVisibility(View.GONE);
                        fragment1.setVisibility(View.GONE);
                        fragment2.setVisibility(View.GONE);
                        fragment4.setVisibility(View.GONE);
                        fragment3.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        View viewTop = this.getView();
        // For the same three error types on phones, the scroll listener set in onCreateView is
        // removed so scrolling no longer drives it.
        if (!AppUtils.isTabletLayout(getContext()) && errorFragment != null && (TextUtils.equals(errorFragment.errorType, "error_type_no_data_acquired") || TextUtils.equals(errorFragment.errorType, "error_net_work_error") || TextUtils.equals(errorFragment.errorType, "error_type_access_busy"))) {
            ListenableScrollView scrollView = (ListenableScrollView) viewTop.findViewById(R.id.main_contents_scroll);
            scrollView.setOnScrollChangedListener(null);
        }

        // The screen view is logged only when no result code was passed in.
        if (updateResultCode == null) {
            AnalyticsTracker.INSTANCE.logScreenView(getClass().getSimpleName(), null);
        }
    }

    // 電話番号の先頭が"E"の場合はEタイプ
    public static boolean isTypeE(MonthData data) {
        // Returns false for null data, null inner data or an empty number. The pattern needs an
        // uppercase E as the first character, so "E12" matches and "e12" does not.
        if (data != null && data.getData() != null) {
            String telno = data.getData().getTelephonenumber();
            if (!TextUtils.isEmpty(telno)) {
                String regex = "^[E]+.*";
                if (telno.matches(regex)) {
                    return true;
                }
            }
        }

        return false;
    }

    // 電話番号の先頭が"F"/"C"(大文字小文字を問わない)の場合はF/Cタイプ
    public static boolean isTypeFc(MonthData data) {
        // The same null and empty rules apply, and the first character may be F, f, C or c; for
        // example "c9" matches and "9c" does not.
        if (data != null && data.getData() != null) {
            String telno = data.getData().getTelephonenumber();
            if (!TextUtils.isEmpty(telno)) {
                String regex = "^[FfCc]+.*";
                if (telno.matches(regex)) {
                    return true;
                }
            }
        }

        return false;
    }
}
