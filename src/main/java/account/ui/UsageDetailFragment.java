/*
 * Shows a usage-fee detail section for one month and prepares the phone-number lines a user can
 * pick from. putArguments writes the month lists, the traffic type and the selected month into a
 * Bundle, and onCreate reads them back. onCreate also builds summaryLines from the current account
 * plus the deduplicated, sorted labels of child lines. onCreateView then fills the phone-number
 * block of the individual or total section and wires its buttons. updateGraphVisibility leaves one
 * of three sections visible by traffic type and logs a matching analytics event.
 */
package account.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.dispatch.DpointComparator;
import app.ui.ActionClickListener;
import app.util2.AppUtils;
import app.widget.AccountManager;
import app.widget.AnalyticsTracker;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.MonthData;
import jp.co.ixvano.mydocomo.gson.MonthDataChild;
import jp.co.ixvano.mydocomo.model.AccountStorage;

public class UsageDetailFragment extends Fragment {

    /**
     * Merged totals; null or empty means the individual section is used rather than the total one.
     */
    public List totalList;
    public List childInfoList;
    /**
     * updateGraphVisibility treats 1, 2 and any other value differently; onCreate also falls back
     * to 1 when the argument is missing.
     */
    public int trafficType = 1;
    public MonthData selectedMonthData = null;
    /**
     * Holds the account line first when an account is found, then the child labels. It is filled
     * in onCreate and indexed by the picked position in MultiClickListener.
     */
    public ArrayList<String> summaryLines = new ArrayList();


    public static void putArguments(
            Bundle destination,
            List monthDataList,
            List totalList,
            List childInfoList,
            int trafficType, MonthData monthData
    ) {
        // These keys end in a space and onCreate reads them with the same trailing space, so
        // changing one side alone loses the value; select_month_data has no space.
        destination.putParcelableArrayList("month_data_list ", (ArrayList) monthDataList);
        destination.putParcelableArrayList("month_data_total_list ", (ArrayList) totalList);
        destination.putParcelableArrayList("month_data_child_info_list ", (ArrayList) childInfoList);
        destination.putInt("current_traffic_type ", trafficType);
        destination.putParcelable("select_month_data", monthData);
    }

    /**
     * Appends the family-charge suffix when isTypeFc holds or the managed suffix when isTypeE
     * holds, both to the raw number; any other month gets the number from formatPhoneNumber.
     * Returns null when the month or its data is null.
     */
    public final String buildTelephoneLabel(@Nullable final MonthData monthData) {
        if (monthData != null && monthData.getData() != null) {
            if (UsageFeeFragment.isTypeFc(monthData)) {
                return new StringBuffer(monthData.getData().getTelephonenumber())
                        .append((getContext().getString(R.string.usage_fee_telephone_number_section_family_charge_suffix)))
                        .toString();
            } else if (UsageFeeFragment.isTypeE(monthData)) {
                return new StringBuffer(monthData.getData().getTelephonenumber())
                        .append((getContext().getString(R.string.usage_fee_telephone_number_section_managed_suffix)))
                        .toString();
            } else {
                return AppUtils.formatPhoneNumber(null, monthData.getData().getTelephonenumber());
            }
        }
        return null;
    }

    public final void updateGraphVisibility(View rootView) {
        final View section_individual_ln = rootView.findViewById(R.id.section_individual_ln);
        final View section_total_ln = rootView.findViewById(R.id.section_total_ln);
        final View section_merge_ln = rootView.findViewById(R.id.section_merge_ln);

        // All three are hidden first so that exactly one ends up visible.
        section_individual_ln.setVisibility(View.GONE);
        section_total_ln.setVisibility(View.GONE);
        section_merge_ln.setVisibility(View.GONE);

        // Type 1 shows the individual section when there are no totals and the total section
        // otherwise, type 2 shows the merge section, and any other type shows the total section.
        // Each case logs its own event.
        if (trafficType == 1) {
            if (totalList == null || totalList.isEmpty()) {
                // 統合前グラフ
                section_individual_ln.setVisibility(View.VISIBLE);
            } else {
                // 統合後グラフ
                section_total_ln.setVisibility(View.VISIBLE);
            }

            AnalyticsTracker.INSTANCE.logEvent("application", "fa_action", "view_fee_zikaisen_graph");
        } else if (trafficType == 2) {
            // まとめ
            section_merge_ln.setVisibility(View.VISIBLE);

            AnalyticsTracker.INSTANCE.logEvent("application", "fa_action", "view_fee_ikkatu_graph");
        } else {
            // 統合後
            section_total_ln.setVisibility(View.VISIBLE);

            AnalyticsTracker.INSTANCE.logEvent("application", "fa_action", "view_fee_kokaisen_graph");
        }
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getArguments() != null) {
            this.getArguments().getParcelableArrayList("month_data_list ");
            totalList = this.getArguments().getParcelableArrayList("month_data_total_list ");
            childInfoList = this.getArguments().getParcelableArrayList("month_data_child_info_list ");
            // Falls back to type 1 when the key is absent.
            trafficType = this.getArguments().getInt("current_traffic_type ", 1);
            selectedMonthData = this.getArguments().getParcelable("select_month_data");
        }

        // Starts empty on every create, so lines from an earlier create are not kept.
        summaryLines = new ArrayList<String>();

        AccountStorage accountStorage = null;
        if (getActivity() != null) {
            accountStorage = AccountManager.getInstance(getActivity()).getCurrentAccount();
        }

        if (accountStorage != null) {
            // The account's formatted number plus the me suffix becomes index 0.
            final StringBuffer label = new StringBuffer(AppUtils.formatPhoneNumber(null, accountStorage.phoneNumber)).append(getContext().getString(R.string.usage_fee_telephone_number_section_me_suffix));
            summaryLines.add(label.toString());
        }
        final List<String> childLabels = new ArrayList<String>();

        String childLabel;

        if (childInfoList != null && !childInfoList.isEmpty()) {
            for (final MonthDataChild monthDataChild : (List<MonthDataChild>) childInfoList) {
                if (monthDataChild != null && monthDataChild.getMonthDataChildList() != null && !monthDataChild.getMonthDataChildList().isEmpty()) {
                    for (final MonthData monthData : monthDataChild.getMonthDataChildList()) {
                        // Empty labels and labels already collected are skipped, so two months for
                        // the same number give one line.
                        if (!TextUtils.isEmpty(childLabel = buildTelephoneLabel(monthData)) && !childLabels.contains(childLabel)) {
                            childLabels.add(childLabel);
                        }
                    }
                }
            }
        }
        if (!childLabels.isEmpty()) {
            // The child labels are sorted by a DpointComparator made with 3; the account line
            // stays first because it is added before them.
            Collections.sort(childLabels, new DpointComparator(3));
        }
        summaryLines.addAll(childLabels);
    }

    @Override
    public final View onCreateView(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState
    ) {
        final View rootView = inflater.inflate(R.layout.fragment_usage_detail_layout, container, false);

        // With no selected month the container is hidden and the inflated view is returned
        // unfilled.
        if (selectedMonthData == null) {
            container.setVisibility(View.GONE);
            return rootView;
        } else {
            final View section_individual_ln = rootView.findViewById(R.id.section_individual_ln);
            final View section_total_ln = rootView.findViewById(R.id.section_total_ln);
            final View section_merge_ln = rootView.findViewById(R.id.section_merge_ln);
            // updateGraphVisibility hides these again and then shows the one that fits the traffic
            // type.
            section_individual_ln.setVisibility(View.GONE);
            section_total_ln.setVisibility(View.GONE);
            section_merge_ln.setVisibility(View.GONE);
        }

        // Without totals the individual block shows the account's number, with a current-month
        // prefix on a tablet layout. With totals the total block shows summaryLines index 0, which
        // needs at least one line from the account or a child label.
        if (totalList == null || totalList.isEmpty()) {
            // 電話番号ブロック
            final View phoneNumSec = rootView.findViewById(R.id.section_individual_ln);
            final StringBuffer label = new StringBuffer();
            if (AppUtils.isTabletLayout(getContext())) {
                label.append(this.getString(R.string.usage_fee_telephone_number_section_currrent_month_prefix));
            }

            final AppCompatTextView phoneNum = phoneNumSec.findViewById(R.id.section_individual_ln_tv_telephone_num);
            AccountStorage accountStorage = null;
            if (getActivity() != null) {
                accountStorage = AccountManager.getInstance(getActivity()).getCurrentAccount();
            }
            if (accountStorage != null) {
                label.append(AppUtils.formatPhoneNumber(phoneNum, accountStorage.phoneNumber));
            }
            phoneNum.setText(label.toString());
        } else {
            // 電話番号ブロック
            final View phoneNumSec = rootView.findViewById(R.id.section_total_ln);
            // The type 14 ActionClickListener gets this fragment and the number view, the same
            // pair that MultiClickListener kind 0 reads as target and data.
            phoneNumSec.findViewById(R.id.section_total_tv_detail).setOnClickListener(
                    new ActionClickListener(this, 14, ((TextView) phoneNumSec.findViewById(R.id.section_total_phone_number)))
            );
            ((AppCompatButton) phoneNumSec.findViewById(R.id.section_total_tv_telephone_more)).setOnClickListener(new FeeNavigationClickListener(this, 1));
            final TextView phoneNum = phoneNumSec.findViewById(R.id.section_total_phone_number);

            phoneNum.setText(summaryLines.get(0));
            // The content description drops hyphens, as MultiClickListener does when a new line is
            // picked.
            phoneNum.setContentDescription(AppUtils.removeHyphens(summaryLines.get(0)));
        }

        final View checkSec = rootView.findViewById(R.id.section_merge_ln);
        ((AppCompatButton) checkSec.findViewById(R.id.section_merge_tv_more)).setOnClickListener(new FeeNavigationClickListener(this, 0));

        // Runs after the blocks are filled and sets which section finally shows.
        updateGraphVisibility(rootView);

        return rootView;
    }
}
