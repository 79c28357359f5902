/*
 * Builds the shared-data group section of the amount data screen from a BasicData passed in the
 * arguments under "basic_data" and from screen settings loaded from the "sc_amount_data" JSON
 * file. onCreate fills both fields. onCreateView hides the container and returns early unless the
 * share contract code is "1", the disaster recovery flag is off and the group detail list has
 * entries. It then fills the group totals, shows or hides the per-line limit button, and adds one
 * row per group line through createGroupRow, with the current account's line first. Layout
 * variants for the totals and the rows are picked by comparing the screen width in dp with a
 * dimension threshold.
 */
package account.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import app.ui.ActionClickListener;
import app.util2.AppUtils;
import app.widget.AccountManager;

import java.util.ArrayList;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.ScAmountData;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import jp.co.ixvano.mydocomo.view.AmountDataSideBarGraphView;

public final class GroupTrafficFragment extends Fragment {

    /**
     * Set in onCreate from the fragment arguments; it stays null when there are no arguments,
     * which makes onCreateView hide the section.
     */
    public BasicData basicData;

    /**
     * Amount data settings from the screen JSON; null when the file is empty or fails to parse, in
     * which case the limit button is hidden.
     */
    public ScAmountData.AmountData amountData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            basicData = getArguments().getParcelable("basic_data");
        }

        ScreenJsonLoader loader = new ScreenJsonLoader();
        // get json data from screen json file
        loader.loadScreenFile(getContext(), "sc_amount_data");
        // An empty loader result skips parsing and leaves amountData null.
        if (!TextUtils.isEmpty(loader.json)) {
            ScAmountData data = (ScAmountData) ScreenJsonLoader.parseJson(ScAmountData.class, loader.json);
            if (data != null) {
                amountData = data.getAmountData();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_fragmemt_amount_data_group, container, false);
        // amount data group
        if (basicData == null
                || !TextUtils.equals(basicData.getShareContractCode(getContext()), "1")
                || basicData.isDisasterRecoveryFlag()) {
            container.setVisibility(View.GONE);
            return view;
        }
        ArrayList<BasicData.GroupTrafficDetail> groupDetailList = basicData.getGroupTrafficDetailList();

        if (groupDetailList == null || groupDetailList.isEmpty()) {
            container.setVisibility(View.GONE);
            return view;
        }

        final Context context = getContext();

        if (basicData != null) {

            LinearLayoutCompat listLine = view.findViewById(R.id.layoutTotalHas);
            //set per line at screen for currency value at screen
            int screenWidth = 0;
            if (getActivity() != null) {
                screenWidth = AppUtils.getScreenWidthDp(getActivity());
                // On a tablet layout the width is halved, so the layout choice below is made
                // against half the screen width in dp.
                if (AppUtils.isTabletLayout(getContext())) {
                    screenWidth = screenWidth / 2;
                }
            }

            if (listLine != null) {
                //not 0
                if (screenWidth != 0) {
                    int heightLayout;
                    // The threshold dimension is in pixels, so dividing by density converts it to
                    // dp before comparing. For example, 720 px at density 2.0 is 360 dp, and a 320
                    // dp width picks the narrower item2 layout. When the width stays 0 because
                    // there is no activity, listLine keeps its default contents.
                    if (screenWidth < getResources().getDimension(R.dimen.amount_data_tsv_width) / getResources().getDisplayMetrics().density) {
                        heightLayout = R.layout.account_fragment_amount_data_group_total_item2;
                    } else {
                        heightLayout = R.layout.account_fragment_amount_data_group_total_item;
                    }
                    // Existing children are cleared before inflating with attachToRoot true, so
                    // listLine holds only the chosen totals layout.
                    listLine.removeAllViews();
                    LayoutInflater.from(getContext())
                            .inflate(heightLayout, listLine, true);
                }
            }
            //UsedTotal
            AppCompatTextView tvUsedTotal = view.findViewById(R.id.tvTotalHas);
            //UnitUsedTotal
            AppCompatTextView tvUsedTotalUnit = view.findViewById(R.id.tvTotalHasUnit);
            // The total used amount is shown in GB with two decimal places; formatCurrency is
            // given both the value view and the unit view.
            AppUtils.formatCurrency(getContext(), basicData.getAmountUsedDataGb(getContext()),
                    "9,999,999.99", tvUsedTotal, tvUsedTotalUnit);

            //TotalMonth
            AppCompatTextView tvTotalMonth = view.findViewById(R.id.tvTotalMonth);
            //TotalUnit
            AppCompatTextView tvTotalUnit = view.findViewById(R.id.tvTotalUnit);
            String format = "";
            // Xi and 5G/ahamo contracts show the monthly total in GB with a seven-digit pattern,
            // and other contracts show KB with an eight-digit pattern. The KB amount getter feeds
            // both cases.
            if (basicData.isXi() || basicData.is5GAndAhamo()) {
                format = "9,999,999";
                tvTotalUnit.setText(R.string.amount_data_top_traffic_gb);
            } else {
                tvTotalUnit.setText(R.string.amount_data_top_traffic_kb);
                format = "99,999,999";
            }
            AppUtils.formatCurrency(getContext(), basicData.getAmountUsedDataKb(context), format, tvTotalMonth, tvTotalUnit);
        }

        AppCompatButton editButton = view.findViewById(R.id.btnLimitEach);

        // The button shows only when the share pack area has a limit-setting link that passes
        // isValidControlPattern. The link's title becomes the button text, and the listener gets
        // action code 6 with the link.
        if(amountData != null && amountData.getSharePackArea() != null) {
            ScControlLinkPatternB limitSettingLine = amountData.getSharePackArea().getLimitSettingEachLine();
            if (!AppUtils.isValidControlPattern(limitSettingLine)) {
                editButton.setVisibility(View.GONE);
            } else {
                editButton.setVisibility(View.VISIBLE);
                //set content for this button
                editButton.setText(limitSettingLine.getTitle());
                editButton.setOnClickListener(new ActionClickListener(this, 6, limitSettingLine));
            }
        }else{
            editButton.setVisibility(View.GONE);
        }

        LinearLayoutCompat layoutItem = view.findViewById(R.id.layoutPerLine);
        // Cleared so the rows added below are the only children.
        layoutItem.removeAllViews();

        // set data per group
        ArrayList<BasicData.GroupTrafficDetail> listTraffic = basicData.getGroupTrafficDetailList();

        if (listTraffic != null && !listTraffic.isEmpty()) {
            // Without an attached activity there is no current account, so no row is moved to the
            // front.
            AccountStorage activeAccount = getActivity() != null ? AccountManager.getInstance(getActivity()).getCurrentAccount() : null;
            String lineNumber = null;
            if (activeAccount != null) {
                lineNumber = activeAccount.phoneNumber;
            }
            // the current account's line goes first
            if (activeAccount != null && !TextUtils.isEmpty(activeAccount.phoneNumber)) {
                // Finds the row whose number matches the current account's phone number, builds it
                // with isChild true and adds it first.
                for (BasicData.GroupTrafficDetail detail : listTraffic) {
                    if (TextUtils.equals(detail.mGroupDetailNumber, lineNumber)) {
                        View item = createGroupRow(detail, layoutItem, true);
                        layoutItem.addView(item);
                        // Removing the match keeps it out of the loop below. The break right after
                        // the removal is needed because continuing a for-each over a list that was
                        // just modified throws ConcurrentModificationException.
                        listTraffic.remove(detail);
                        break;
                    }
                }
            }

            // The remaining lines keep their list order and are built with isChild false.
            for (BasicData.GroupTrafficDetail detail : listTraffic) {
                View item = createGroupRow(detail, layoutItem, false);
                layoutItem.addView(item);
            }
        }

        // The listener is added to the inflated view's observer, so it is called on that view's
        // global layout passes.
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(
                new LayoutListener(
                        this,
                        view,
                        1));
        return view;
    }


    /**
     * Inflates one line's row without attaching it to parent and fills in its number, monthly
     * usage in GB, an optional upper limit with a progress bar, and its packet usage. isChild is
     * true only for the current account's row, and only then is the packet unit text set from the
     * contract type. The width test matches the one in onCreateView and picks item2 below the
     * threshold.
     */
    public final View createGroupRow
            (BasicData.GroupTrafficDetail item, LinearLayoutCompat parent,
             Boolean isChild) {
        int perLine = 0;
        if (getActivity() != null) {
            perLine = AppUtils.getScreenWidthDp(getActivity());
            if (AppUtils.isTabletLayout(getContext())) {
                perLine = perLine / 2;
            }
        }

        View resultLayout = null;

        if (perLine != 0) {
            if (perLine < getResources().getDimension(R.dimen.amount_data_tsv_width) / getResources().getDisplayMetrics().density) {
                resultLayout = getLayoutInflater().inflate(
                        R.layout.account_fragment_amount_data_group_amount_view_item2,
                        parent,
                        false);
            } else {
                resultLayout = getLayoutInflater().inflate(
                        R.layout.account_fragment_amount_data_group_amount_view_item,
                        parent,
                        false);
            }
        }

        //Number
        AppCompatTextView txtNumber =
                resultLayout.findViewById(R.id.txtAmountViewNumberItem);
        txtNumber.setText(AppUtils.formatPhoneNumber(txtNumber, item.mGroupDetailNumber));

        //Used MonthVal
        String totalGb = item.mGroupTotalGB;

        AppCompatTextView txtUseMonth =
                resultLayout.findViewById(R.id.txtAmountViewUseMonthValueItem);
        AppUtils.formatCurrency(getContext(), totalGb, "9,999,999.99", txtUseMonth, null);

        //Upper Limit Value

        //get upper limit value
        AppCompatTextView tVUpperlimMonthValue =
                resultLayout.findViewById(R.id.txtAmountViewUpperlimit);
        // The upper limit is looked up by line number. An empty or zero value hides both the value
        // and its title, and the no-limit block is shown at the end instead.
        String upperLimitValue = basicData.getUpperLimitedValue(getContext(), item.mGroupDetailNumber);


        //Upper Limit
        if (!TextUtils.isEmpty(upperLimitValue) && !AppUtils.isZeroAmount(getContext(), upperLimitValue)) {
            AppUtils.formatCurrency(getContext(), upperLimitValue, "9,999,999.99", tVUpperlimMonthValue, null);
        } else {
            tVUpperlimMonthValue.setVisibility(View.GONE);
            resultLayout.findViewById(R.id.tvUpperLimitTitle).setVisibility(View.GONE);
        }
        //line between UpperLimit and total packet capacity
        AppCompatTextView tvLineMonth = resultLayout.findViewById(R.id.tvLineMonth);

        // The separator is hidden when the limit is hidden and usage shows the N/A string, or when
        // the limit itself shows N/A. For example, a line that has a limit and shows usage as N/A
        // keeps the separator.
        if ((tVUpperlimMonthValue.getVisibility() == View.GONE && TextUtils.equals(txtUseMonth.getText(),
                getContext().getString(R.string.amount_data_top_traffic_na)))
                || TextUtils.equals(tVUpperlimMonthValue.getText(), getContext().getString(R.string.amount_data_top_traffic_na))) {
            tvLineMonth.setVisibility(View.GONE);
        } else {
            tvLineMonth.setVisibility(View.VISIBLE);
        }


        //UsedPacketVal
        AppCompatTextView txtUseDataPacketValue = resultLayout.findViewById(R.id.txtAmountViewUseDataPacketValueItem);

        TextView tVUsedDataPacketUnit = resultLayout.findViewById(R.id.txtAmountViewUseDataPacketUnitItem);
        // The default pattern is seven digits. The eight-digit KB pattern applies only to the
        // current account's row on a contract that is neither Xi nor 5G/ahamo.
        String unitFormat = "9,999,999";
        if (isChild) {
            //case xi or 5g has gb unit
            if (basicData.isXi() || basicData.is5GAndAhamo()) {
                tVUsedDataPacketUnit.setText(R.string.amount_data_top_traffic_gb);
            } else {
                tVUsedDataPacketUnit.setText(R.string.amount_data_top_traffic_kb);
                unitFormat = "99,999,999";
            }
        }
        AppUtils.formatCurrency(getContext(), item.mGroupTotalKB, unitFormat, txtUseDataPacketValue, tVUsedDataPacketUnit);

        //Percentage
        //Upper Limit
        if (!TextUtils.isEmpty(upperLimitValue) && !AppUtils.isZeroAmount(getContext(), upperLimitValue)) {
            View layoutSideBarParent =
                    resultLayout.findViewById(R.id.layoutAmountViewSideBar);
            layoutSideBarParent.setVisibility(View.VISIBLE);

            AmountDataSideBarGraphView sideBarGraphView =
                    layoutSideBarParent.findViewById(R.id.sideBarGraphContent);

            TextView txtNotice =
                    layoutSideBarParent.findViewById(R.id.amountSideBarGraphNotice);

            float aProblem;
            float bUpperLimit;
            // If either value does not parse as a float, the row is returned as it stands: the
            // side bar is already visible, but no color, value or notice has been set.
            try {
                aProblem = Float.parseFloat(totalGb);
                bUpperLimit = Float.parseFloat(upperLimitValue);
            } catch (Exception e) {
                return resultLayout;
            }
            // Bands are chosen by the remaining amount. Zero or less is exceeded, with a full bar
            // and usage text in the exceeded color. Less than 1, with a limit above 1, is a
            // warning. Anything else is normal. With limit 5: usage 6 is exceeded with bar 1.0;
            // usage 4.5 leaves 0.5, so it is a warning with bar 0.9; usage 2 is normal with bar
            // 0.4. With limit 1 and usage 0.5 the warning needs a limit above 1, so the band is
            // normal.
            if (bUpperLimit - aProblem <= 0) {
                sideBarGraphView.setBarColor(R.color.graphBarExceeded);
                txtNotice.setText(R.string.amount_data_top_traffic_exceeded);
                txtNotice.setTextColor(getContext().getColor(R.color.buttonBgColor));
                sideBarGraphView.setBarValue(1f);
                txtUseMonth.setTextColor(getContext().getColor(R.color.graphBarExceeded));
            } else if (bUpperLimit - aProblem < 1 && bUpperLimit > 1) {
                sideBarGraphView.setBarColor(R.color.graphBarAboutToExceed);
                txtNotice.setText(R.string.amount_data_top_traffic_warning);
                sideBarGraphView.setBarValue(aProblem / bUpperLimit);
            } else {
                // In the normal band the bar shows usage divided by the limit, and the notice is
                // cleared.
                sideBarGraphView.setBarColor(2131099725);
                sideBarGraphView.setBarValue(aProblem / bUpperLimit);
                txtNotice.setText("");
            }
        } else {
            // With no usable limit, the no-limit block is shown in place of the side bar.
            resultLayout.findViewById(R.id.layoutSideBarNoLimit).setVisibility(View.VISIBLE);
        }
        return resultLayout;
    }

}
