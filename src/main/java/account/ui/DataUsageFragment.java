/*
 * Builds the data usage screen for the current line from a BasicData passed in the fragment
 * arguments and from the screen JSON loaded as ScAmountData. onCreate derives shared state from
 * them: mode, step info, plan type, the general value, the disaster recovery flag and the fee
 * simulation hide flag. onCreateView only reads that state while it fills the plan card, an
 * optional shared account card, the step info text, the monthly report, the link buttons, the
 * general amount block and the home router button. updateRowVisibility, setupRemainingAmount and
 * bindAmountText are helpers applied to whichever card is being filled, so onCreate must run
 * before onCreateView.
 */
package account.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.util2.AppUtils;
import app.util3.PlanTypeUtil;
import app.widget.AccountManager;
import app.widget.DeepLinkHandler;
import app.widget.PlanStatus;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.ScAmountData;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.MappingTableUtils;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import jp.co.ixvano.mydocomo.model.ServiceInfo2;
import jp.co.ixvano.mydocomo.view.AutoSizeTextView;

public class DataUsageFragment extends Fragment {
    /**
     * Read-only after the static block; the iteration order of this map fixes the order of share
     * rows in the report, and each value is a string resource id boxed as an Integer and read back
     * with intValue when a row is built.
     */
    public static final Map SHARE_CODE_LABELS;
    /**
     * Set only when ScreenJsonLoader returns data; every later use checks this and getCurrentArea
     * for null first.
     */
    public ScAmountData.AmountData amountData;
    public BasicData basicData;
    /**
     * When true the fee simulation link container is hidden even if its control pattern is valid.
     */
    public boolean feeSimulationDisabled;
    /**
     * Value of the first general response entry with id "014"; normalized to null when that value
     * is empty or "-", and the general block is shown only while it is non-null.
     */
    public String generalValue = null;
    /**
     * Copied from basic data; when set it suppresses the over-limit highlight, the report block
     * and the general block, forces the limit row hidden, and shows the disaster recovery info
     * text instead.
     */
    public boolean disasterRecovery = false;
    /**
     * Stays 0 without basic data; every over-limit and max-plan check in this class compares it
     * against both 1 and 3.
     */
    public int planType = 0;
    /**
     * Plan status string compared with "step", "use_3_unlimited_campaign" and "ikkatsu"; null when
     * there is no basic data.
     */
    public String mode;
    /**
     * Used only while mode is "step": its name goes into titles, its status becomes the max
     * amount, and its code is the template for the step info text.
     */
    public ServiceInfo2 stepInfo = null;

    // Share data codes in display order, mapped to their label strings
    static {
        // Codes are put in the order 01, 02, 05, 03, 04; the LinkedHashMap keeps that order in the
        // report.
        AbstractMap map = new LinkedHashMap();
        map.put("01", R.string.data_usage_share_code_01);
        map.put("02", R.string.data_usage_share_code_02);
        map.put("05", R.string.data_usage_share_code_05);
        map.put("03", R.string.data_usage_share_code_03);
        map.put("04", R.string.data_usage_share_code_04);
        // Wrapping makes any later put throw UnsupportedOperationException, so the label order
        // fixed above cannot change at run time.
        SHARE_CODE_LABELS = Collections.unmodifiableMap(map);
    }

    // Hides the upper limit row when there is no limit, the limit is zero, or in disaster recovery mode
    public final void updateRowVisibility(View view, String limitText) {
        // A null or empty limit skips the parse and falls straight through to hiding. For example
        // "0" or "0.00" parse to 0.0 and hide the row; "15" keeps it; "abc" throws, the exception
        // is swallowed, isZero stays false, and the row is kept unless disaster recovery is on.
        if (!TextUtils.isEmpty(limitText)) {
            boolean isZero = false;
            try {
                if (Float.parseFloat(limitText) == 0.0f) {
                    isZero = true;
                }
            } catch (Exception e) {
            }
            // The row stays only for a non-empty limit that is not zero while disaster recovery is
            // off.
            if (!isZero && !this.disasterRecovery) {
                return;
            }
        }
        // The height layout and its unit are hidden together so no unit is left without a value.
        view.findViewById(R.id.plan_use_height_layout).setVisibility(View.GONE);
        view.findViewById(R.id.plan_use_unit).setVisibility(View.GONE);
    }

    // Marks the usage area as having reached the plan's maximum
    public final void setupRemainingAmount(View rootView) {
        View highlightView = rootView.findViewById(R.id.plan_use_container);
        // mutate gives this view its own drawable state, so recoloring it red does not recolor
        // other views inflated from the same rounded_rect resource.
        GradientDrawable gd = (GradientDrawable) getContext().getDrawable(R.drawable.rounded_rect).mutate();
        gd.setColor(getContext().getColor(R.color.red_500));
        highlightView.setBackground(gd);
        // The home router check comes first, so a plan that also counts as a storage plan gets the
        // home router text. Only the storage and default branches recolor the used amount and its
        // unit.
        if (MappingTableUtils.isHomeRouterIenakaPlan(getContext(), this.basicData)) {
            AppCompatTextView tvInfo = (AppCompatTextView) rootView.findViewById(R.id.plan_use_info);
            tvInfo.setVisibility(View.VISIBLE);
            String planName = MappingTableUtils.getPlanName(getContext(), this.basicData);
            if (!TextUtils.isEmpty(planName)) {
                tvInfo.setText(getString(R.string.data_usage_max_home_router_text, planName));
            } else {
                // With no plan name, the full-width parenthesised placeholder is cut from the
                // template instead of being formatted, so no empty parentheses are shown.
                tvInfo.setText(getString(R.string.data_usage_max_home_router_text).replace("\uff08%s\uff09", ""));
            }
        } else if (PlanStatus.isStoragePlan(getContext(), this.basicData)) {
            // AutoSizeTextView wraps its label, and its color is set on the inner TextView
            // returned by getTextView.
            TextView tvAmountData = ((AutoSizeTextView) rootView.findViewById(R.id.plan_used_amount_data)).getTextView();
            TextView tvAmountDataUnit = (AppCompatTextView) rootView.findViewById(R.id.plan_used_amount_unit);
            tvAmountData.setTextColor(getContext().getColor(R.color.large_data_color));
            tvAmountDataUnit.setTextColor(getContext().getColor(R.color.large_data_color));
            AppCompatTextView tvInfo = (AppCompatTextView) rootView.findViewById(R.id.plan_use_info);
            tvInfo.setVisibility(View.VISIBLE);
            String planName = MappingTableUtils.getPlanName(getContext(), this.basicData);
            if (!TextUtils.isEmpty(planName)) {
                tvInfo.setText(getString(R.string.data_usage_max_storage_plan_text, planName));
            } else {
                tvInfo.setText(getString(R.string.data_usage_max_storage_plan_text).replace("\uff08%s\uff09", ""));
            }
        } else {
            TextView tvAmountData2 = ((AutoSizeTextView) rootView.findViewById(R.id.plan_used_amount_data)).getTextView();
            TextView tvAmountDataUnit2 = (AppCompatTextView) rootView.findViewById(R.id.plan_used_amount_unit);
            tvAmountData2.setTextColor(getContext().getColor(R.color.large_data_color));
            tvAmountDataUnit2.setTextColor(getContext().getColor(R.color.large_data_color));
            AppCompatTextView tvInfo = (AppCompatTextView) rootView.findViewById(R.id.plan_use_info);
            tvInfo.setVisibility(View.VISIBLE);
            String planName = MappingTableUtils.getPlanName(getContext(), this.basicData);
            if (!TextUtils.isEmpty(planName)) {
                tvInfo.setText(getString(R.string.data_usage_max_text, planName));
            } else {
                tvInfo.setText(getString(R.string.data_usage_max_text).replace("\uff08%s\uff09", ""));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments basicData stays null; then all the derived fields keep their defaults
        // and onCreateView hides the container.
        if (getArguments() != null) {
            this.basicData = getArguments().getParcelable("basic_data");
        }
        // Screen JSON is reloaded on every onCreate; a null result leaves amountData null, which
        // later hides the link area and the home router button.
        ScAmountData jsonData = (ScAmountData) ScreenJsonLoader.loadScreen(getContext(), ScAmountData.class);
        if (jsonData != null) {
            this.amountData = jsonData.getAmountData();
        }
        BasicData basicData = this.basicData;
        // mode, stepInfo and planType are all derived from the same basic data, each with its
        // final argument true.
        if (basicData != null) {
            this.mode = PlanStatus.getPlanStatus(getContext(), basicData, true);
            this.stepInfo = this.basicData.getCurrentStepInfo(getContext(), true);
            Context context = getContext();
            BasicData basicData2 = this.basicData;
            this.planType = PlanTypeUtil.getPlanType(context, basicData2, true);
        }
        BasicData basicData3 = this.basicData;
        if (basicData3 != null) {
            // A null or empty list leaves generalValue at its null default.
            ArrayList<BasicData.GeneralResponseInfo> generalResponseInfoList = basicData3.getGeneralResponseInfoList();
            if (generalResponseInfoList != null && !generalResponseInfoList.isEmpty()) {
                Iterator<BasicData.GeneralResponseInfo> it = generalResponseInfoList.iterator();
                // Stops at the first non-null entry whose id is "014"; later entries with the same
                // id are ignored.
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    BasicData.GeneralResponseInfo generalResponseInfo = it.next();
                    if (generalResponseInfo != null && TextUtils.equals(generalResponseInfo.mGeneralId, "014")) {
                        this.generalValue = generalResponseInfo.mGeneralValue;
                        break;
                    }
                }
                // For example, entries [("013","5"), ("014","-")] give "-", which becomes null
                // here, so the general block stays hidden.
                if (TextUtils.isEmpty(this.generalValue) || TextUtils.equals(this.generalValue, "-")) {
                    this.generalValue = null;
                }
            }
        }
        BasicData basicData4 = this.basicData;
        if (basicData4 != null) {
            this.disasterRecovery = basicData4.isDisasterRecoveryFlag();
        }
        // Computed even when basicData is null; the result is passed to MappingTableUtils as it
        // is.
        this.feeSimulationDisabled = MappingTableUtils.isHideFeeSimulationPlan(getContext(), this.basicData);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_data_usage, container, false);
        // With no basic data the parent container is hidden and the bare inflated layout is
        // returned without being filled.
        if (this.basicData == null) {
            container.setVisibility(View.GONE);
            return rootView;
        }
        AppCompatTextView textPhoneNumber = (AppCompatTextView) rootView.findViewById(R.id.txt_phone_number);
        // The account is read only while the fragment has an activity; a null account or an empty
        // number hides the phone number row.
        AccountStorage accountStorage = getActivity() != null ? AccountManager.getInstance(getActivity()).getCurrentAccount() : null;
        String phoneNumber = accountStorage != null ? accountStorage.phoneNumber : null;
        if (!TextUtils.isEmpty(phoneNumber)) {
            textPhoneNumber.setVisibility(View.VISIBLE);
            textPhoneNumber.setText(AppUtils.formatPhoneNumber(textPhoneNumber, phoneNumber));
        } else {
            textPhoneNumber.setVisibility(View.GONE);
        }
        if (this.basicData != null) {
            View containerPlan = rootView.findViewById(R.id.container_plan);
            AccountStorage currentAccount = getActivity() != null ? AccountManager.getInstance(getActivity()).getCurrentAccount() : null;
            String strNumber = currentAccount != null ? currentAccount.phoneNumber : null;
            String strAmountUsedDataGb = null;
            // The used amount comes from getAmountUsedDataGb only for a data plan whose share code
            // is neither "1" nor "2". Otherwise it is the GB value of the first past traffic
            // detail, or null when that list is missing or empty.
            String shareContractCode = this.basicData.getShareContractCode(getContext());
            if (!TextUtils.equals(shareContractCode, "1") && !TextUtils.equals(shareContractCode, "2") && PlanStatus.isDataPlan(getContext(), this.basicData)) {
                strAmountUsedDataGb = this.basicData.getAmountUsedDataGb(getContext());
            } else {
                ArrayList<BasicData.PastTrafficDetail> pastTrafficDetailList = this.basicData.getPastTrafficDetailList();
                if (pastTrafficDetailList != null && !pastTrafficDetailList.isEmpty()) {
                    strAmountUsedDataGb = pastTrafficDetailList.get(0).mPastDetailGB;
                }
            }
            AppCompatTextView tvAmountData = ((AutoSizeTextView) containerPlan.findViewById(R.id.plan_used_amount_data)).getTextView();
            View tvAmountDataUnit = containerPlan.findViewById(R.id.plan_used_amount_unit);
            // formatCurrency writes the formatted number into the value view and sets up the unit
            // view using the "9,999,999.99" pattern; the same call with null views is used later
            // only for its returned string.
            AppUtils.formatCurrency(getContext(), strAmountUsedDataGb, "9,999,999.99", tvAmountData, tvAmountDataUnit);
            TextView tvPlanTitle = (AppCompatTextView) containerPlan.findViewById(R.id.plan_title_tv);
            // Campaign mode hides the card title entirely.
            if (TextUtils.equals(this.mode, "use_3_unlimited_campaign")) {
                tvPlanTitle.setVisibility(View.GONE);
            } else {
                String strTitle = getString(R.string.plan_using_amount_data_header_text);
                // The step title replaces the default header only in step mode with step info, on
                // a non-shared or individually shared contract, and when the step is not the
                // unlimited one.
                if (TextUtils.equals(this.mode, "step") && this.stepInfo != null && ((!TextUtils.equals(shareContractCode, "1") && !TextUtils.equals(shareContractCode, "2")) || MappingTableUtils.isShareIndividual(getContext(), this.basicData)) && !PlanStatus.isUnlimitedStep(getContext(), this.basicData)) {
                    strTitle = getString(R.string.data_usage_storage_step_plan_title, this.stepInfo.name);
                }
                tvPlanTitle.setText(strTitle);
            }
            String strMaxAmount = null;
            AppCompatTextView tvPlanAmount = ((AutoSizeTextView) containerPlan.findViewById(R.id.plan_amount)).getTextView();
            AppCompatTextView tvPlanUnit = (AppCompatTextView) containerPlan.findViewById(R.id.plan_amount_unit);
            // The max amount row exists only for data, Xi or 5G/ahamo plans outside campaign mode;
            // every other case hides it directly in the else branch.
            if ((PlanStatus.isDataPlan(getContext(), this.basicData) || this.basicData.isXi() || this.basicData.is5GAndAhamo()) && !TextUtils.equals(this.mode, "use_3_unlimited_campaign")) {
                // Share code "1" asks for the upper limit with the account phone number and "2"
                // without it. Individual shares and other codes fall back to step status or
                // traffic sum, which go through bindAmountText so they can show the unlimited
                // text.
                if (TextUtils.equals(shareContractCode, "1") && !MappingTableUtils.isShareIndividual(getContext(), this.basicData)) {
                    strMaxAmount = this.basicData.getUpperLimitedValue(getContext(), strNumber);
                    AppUtils.formatCurrency(getContext(), strMaxAmount, "9,999,999.99", tvPlanAmount, tvPlanUnit);
                } else if (TextUtils.equals(shareContractCode, "2") && !MappingTableUtils.isShareIndividual(getContext(), this.basicData)) {
                    strMaxAmount = this.basicData.getUpperLimitedValue(getContext());
                    AppUtils.formatCurrency(getContext(), strMaxAmount, "9,999,999.99", tvPlanAmount, tvPlanUnit);
                } else {
                    if (TextUtils.equals(this.mode, "step") && this.stepInfo != null) {
                        strMaxAmount = this.stepInfo.status;
                    } else {
                        strMaxAmount = this.basicData.getTrafficSumDataGb(getContext());
                    }
                    bindAmountText(strMaxAmount, tvPlanAmount, tvPlanUnit);
                }
                // The raw max string, not the formatted text, decides whether the limit row stays.
                updateRowVisibility(containerPlan, strMaxAmount);
            } else {
                containerPlan.findViewById(R.id.plan_use_height_layout).setVisibility(View.GONE);
                containerPlan.findViewById(R.id.plan_use_unit).setVisibility(View.GONE);
            }
            // overLimit stays false in disaster recovery. planType 1 or 3 sets it outright; shared
            // contracts compare numbers instead.
            boolean overLimit = false;
            if (!this.disasterRecovery) {
                if (this.planType == 1 || this.planType == 3) {
                    overLimit = true;
                } else if (TextUtils.equals(shareContractCode, "1") || TextUtils.equals(shareContractCode, "2")) {
                    try {
                        float usedAmount = Float.parseFloat(strAmountUsedDataGb);
                        float maxAmount = Float.parseFloat(strMaxAmount);
                        // For example used "20.5" and max "20" give 20 - 20.5 = -0.5, so the limit
                        // is reached; a max of "0" never counts. A null or unparsable string
                        // throws, which is swallowed and leaves overLimit false.
                        overLimit = maxAmount != 0.0f && maxAmount - usedAmount <= 0.0f;
                    } catch (Exception e) {
                    }
                }
            }
            // Below the limit the card gets an orange mutated background, plus the disaster
            // recovery text when that flag is set; at the limit setupRemainingAmount turns it red
            // instead.
            if (!overLimit) {
                View highlightView = containerPlan.findViewById(R.id.plan_use_container);
                GradientDrawable gd = (GradientDrawable) getContext().getDrawable(R.drawable.rounded_rect).mutate();
                gd.setColor(getContext().getColor(R.color.orange));
                highlightView.setBackground(gd);
                if (this.disasterRecovery) {
                    AppCompatTextView tvInfo = (AppCompatTextView) containerPlan.findViewById(R.id.plan_use_info);
                    tvInfo.setVisibility(View.VISIBLE);
                    tvInfo.setText(R.string.data_usage_disaster_recovery_text);
                }
            } else {
                setupRemainingAmount(containerPlan);
            }
            if (PlanStatus.isStoragePlan(getContext(), this.basicData) && !this.disasterRecovery) {
                AppCompatTextView expirationDesc = (AppCompatTextView) containerPlan.findViewById(R.id.plan_expirationDate_desc);
                expirationDesc.setVisibility(View.VISIBLE);
                // String.replace removes every '0' character from the plan code, so "010" becomes
                // "1" and "100" also becomes "1".
                expirationDesc.setText(getString(R.string.data_usage_storage_plan_expirationDate, PlanStatus.getCurrentPlanCode(getContext(), this.basicData).replace("0", "")));
            }
            if (MappingTableUtils.isUnlimitedPlan(getContext(), this.basicData, false)) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) containerPlan.getLayoutParams();
                // getDimension returns pixels as a float; the cast truncates it. Only the bottom
                // margin changes, and the other three are kept.
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, (int) getResources().getDimension(R.dimen.unlimited_plan_margin_16));
            }
        }
        if (this.basicData != null) {
            String shareContractCode2 = this.basicData.getShareContractCode(getContext());
            // The account card is filled only for share codes "1" or "2" that are not individual
            // shares; in every other case the whole account container is hidden.
            if ((TextUtils.equals(shareContractCode2, "1") || TextUtils.equals(shareContractCode2, "2")) && !MappingTableUtils.isShareIndividual(getContext(), this.basicData)) {
                View containerAccount = rootView.findViewById(R.id.container_account_plan);
                AppCompatTextView tvAmountData2 = ((AutoSizeTextView) containerAccount.findViewById(R.id.plan_used_amount_data)).getTextView();
                View tvAmountDataUnit2 = containerAccount.findViewById(R.id.plan_used_amount_unit);
                AppUtils.formatCurrency(getContext(), this.basicData.getAmountUsedDataGb(getContext()), "9,999,999.99", tvAmountData2, tvAmountDataUnit2);
                TextView tvPlanTitle2 = (AppCompatTextView) containerAccount.findViewById(R.id.plan_title_tv);
                String strTitle2 = getString(R.string.plan_using_amount_data_header_text);
                if (TextUtils.equals(this.mode, "step") && this.stepInfo != null && !PlanStatus.isUnlimitedStep(getContext(), this.basicData)) {
                    strTitle2 = getString(R.string.data_usage_storage_step_plan_title, this.stepInfo.name);
                }
                tvPlanTitle2.setText(strTitle2);
                AppCompatTextView tvPlanAmount2 = ((AutoSizeTextView) containerAccount.findViewById(R.id.plan_amount)).getTextView();
                AppCompatTextView tvPlanUnit2 = (AppCompatTextView) containerAccount.findViewById(R.id.plan_amount_unit);
                // This card's max is always the step status in step mode, or otherwise the traffic
                // sum; it never uses the upper limit value.
                String strSumDataGb = (TextUtils.equals(this.mode, "step") && this.stepInfo != null) ? this.stepInfo.status : this.basicData.getTrafficSumDataGb(getContext());
                bindAmountText(strSumDataGb, tvPlanAmount2, tvPlanUnit2);
                updateRowVisibility(containerAccount, strSumDataGb);
                // This card marks the limit only by planType; unlike the plan card, it does not
                // compare used and max numbers.
                if (!this.disasterRecovery && (this.planType == 1 || this.planType == 3)) {
                    setupRemainingAmount(containerAccount);
                } else {
                    View highlightView2 = containerAccount.findViewById(R.id.plan_use_container);
                    GradientDrawable gd2 = (GradientDrawable) getContext().getDrawable(R.drawable.rounded_rect).mutate();
                    gd2.setColor(getContext().getColor(R.color.orange));
                    highlightView2.setBackground(gd2);
                    if (this.disasterRecovery) {
                        AppCompatTextView tvInfo2 = (AppCompatTextView) containerAccount.findViewById(R.id.plan_use_info);
                        tvInfo2.setVisibility(View.VISIBLE);
                        tvInfo2.setText(R.string.data_usage_disaster_recovery_text);
                    }
                }
            } else {
                rootView.findViewById(R.id.container_account).setVisibility(View.GONE);
            }
        }
        // The step info view is taken from the account container when it is visible, and from the
        // plan container otherwise, so the text appears on only one card.
        AppCompatTextView infoView = (rootView.findViewById(R.id.container_account).getVisibility() == View.VISIBLE ? (View) rootView.findViewById(R.id.container_account) : rootView.findViewById(R.id.container_plan)).findViewById(R.id.xmldata_info);
        if (TextUtils.equals(this.mode, "step") && this.stepInfo != null) {
            // The step text is hidden in disaster recovery, at the max plan types, and for the
            // unlimited step.
            if (this.disasterRecovery || this.planType == 1 || this.planType == 3) {
                infoView.setVisibility(View.GONE);
            } else if (PlanStatus.isUnlimitedStep(getContext(), this.basicData)) {
                infoView.setVisibility(View.GONE);
            } else {
                infoView.setVisibility(View.VISIBLE);
                // The first full-width opening parenthesis becomes an ideographic space and the
                // first closing one is dropped before formatting.
                String strText = this.stepInfo.code.replaceFirst("\uff08", "\u3000").replaceFirst("\uff09", "");
                // Only templates that contain %s are formatted: the first %s gets the current step
                // status and the second gets the next step status.
                if (strText.contains("%s")) {
                    String strCurrency = AppUtils.formatCurrency(getContext(), this.stepInfo.status, "9,999,999.99", null, null);
                    // When the current status formats to the top shield text, the first "GB" is
                    // removed because that text is not a number.
                    if (TextUtils.equals(strCurrency, getContext().getString(R.string.data_usage_amount_full_unlimited_step_top_shield_text))) {
                        strText = strText.replaceFirst("GB", "");
                    }
                    ServiceInfo2 nextStepInfo = this.basicData.getNextStepInfo(getContext());
                    String strNextCurrency;
                    if (nextStepInfo != null) {
                        strNextCurrency = AppUtils.formatCurrency(getContext(), nextStepInfo.status, "9,999,999.99", null, null);
                        if (TextUtils.equals(strNextCurrency, getContext().getString(R.string.data_usage_amount_full_unlimited_step_top_shield_text))) {
                            // "GB$" is a regular expression, so only a trailing GB is removed,
                            // leaving the one that follows the current amount.
                            strText = strText.replaceFirst("GB$", "");
                        } else if (TextUtils.equals(strNextCurrency, getContext().getString(R.string.amount_data_unlimited))) {
                            // When the next step is unlimited, the first wave dash of either form
                            // and a trailing GB are removed, so the range becomes a single amount.
                            strText = strText.replaceFirst("[\uff5e\u301c]", "").replaceFirst("GB$", "");
                        }
                    } else {
                        strNextCurrency = null;
                    }
                    // String.format ignores surplus arguments, so a template with one %s simply
                    // leaves the next step value unused.
                    strText = String.format(strText, strCurrency, strNextCurrency);
                }
                infoView.setText(strText);
            }
        } else {
            infoView.setVisibility(View.GONE);
        }
        if (this.basicData != null) {
            LinearLayoutCompat containerReport = (LinearLayoutCompat) rootView.findViewById(R.id.container_report);
            // The report is hidden in disaster recovery, in campaign mode and for non-data plans;
            // the checks run in that order.
            if (this.disasterRecovery) {
                containerReport.setVisibility(View.GONE);
            } else if (TextUtils.equals(this.mode, "use_3_unlimited_campaign")) {
                containerReport.setVisibility(View.GONE);
            } else if (!PlanStatus.isDataPlan(getContext(), this.basicData)) {
                containerReport.setVisibility(View.GONE);
            } else {
                ViewGroup layout = (ViewGroup) containerReport.findViewById(R.id.layout_detail);
                int screenWidthDp;
                // Width is 0 without an activity, and on tablets it is halved; the report layout
                // is swapped only when the width is known.
                if (getActivity() == null) {
                    screenWidthDp = 0;
                } else {
                    screenWidthDp = AppUtils.getScreenWidthDp(getActivity());
                    if (AppUtils.isTabletLayout(getContext())) {
                        screenWidthDp /= 2;
                    }
                }
                if (layout != null && screenWidthDp != 0) {
                    // menu_min_width is converted from pixels to dp by dividing by density. For
                    // example 720px at density 2.0 gives 360dp, so a 320dp screen uses
                    // content_report_sp and a 400dp screen uses content_report.
                    int resId = screenWidthDp < getResources().getDimension(R.dimen.menu_min_width) / getResources().getDisplayMetrics().density ? R.layout.content_report_sp : R.layout.content_report;
                    // Clearing first keeps a re-created view from stacking a second report layout.
                    layout.removeAllViews();
                    layout.addView(LayoutInflater.from(getContext()).inflate(resId, layout, false));
                }
                AppCompatTextView tvUsage = (AppCompatTextView) containerReport.findViewById(R.id.report_view_usage);
                View tvUsageUnit = containerReport.findViewById(R.id.report_view_usage_unit);
                // A traffic sum equal to the unlimited text or to "-" is shown as the unlimited
                // text with the unit hidden.
                if (TextUtils.equals(this.basicData.getTrafficSumGb(), getString(R.string.amount_data_unlimited)) || TextUtils.equals(this.basicData.getTrafficSumGb(), "-")) {
                    tvUsage.setText(getString(R.string.amount_data_unlimited));
                    tvUsageUnit.setVisibility(View.GONE);
                } else {
                    AppUtils.formatCurrency(getContext(), this.basicData.getTrafficSumGb(), "9,999,999.99", tvUsage, tvUsageUnit);
                }
                LinearLayoutCompat containerDataCode = (LinearLayoutCompat) containerReport.findViewById(R.id.layout_content_share);
                ArrayList<BasicData.ShareDataCodeDetail> shareDataCodeDetails = this.basicData.getShareDataCodeDetail();
                if (shareDataCodeDetails != null && !shareDataCodeDetails.isEmpty()) {
                    // The outer loop walks the labels in map order and the inner loop walks the
                    // details. Rows therefore follow label order whatever order the details arrive
                    // in: details [03, 01] give rows 01 then 03. Unknown codes are skipped, values
                    // of "-" are skipped, and two details with the same code give two rows.
                    for (Map.Entry entry : (Set<Map.Entry>) SHARE_CODE_LABELS.entrySet()) {
                        for (BasicData.ShareDataCodeDetail shareData : shareDataCodeDetails) {
                            if (TextUtils.equals(shareData.mShareDataCode, (CharSequence) entry.getKey()) && !TextUtils.equals(shareData.mShareDataByGB, "-")) {
                                View pastTrafficDetailView = getLayoutInflater().inflate(R.layout.content_share_report, containerDataCode, false);
                                TextView tvLabel = (AppCompatTextView) pastTrafficDetailView.findViewById(R.id.share_view_label);
                                String label = getString(((Integer) entry.getValue()).intValue());
                                // When share data has changed, the "01" label becomes the
                                // old-shared text followed by the first past month, and the "02"
                                // label becomes the new-shared text.
                                if (PlanStatus.isShareDataChanged(getContext(), this.basicData)) {
                                    if (TextUtils.equals((CharSequence) entry.getKey(), "01")) {
                                        StringBuffer strBuilder = new StringBuffer(getString(R.string.data_usage_old_shared_data));
                                        ArrayList<BasicData.PastTrafficDetail> pastTrafficDetails = this.basicData.getPastTrafficDetailList();
                                        if (pastTrafficDetails != null && !pastTrafficDetails.isEmpty()) {
                                            String pastm = pastTrafficDetails.get(0).mPastDetailMonth;
                                            Date dateS = PastTrafficFragment.parseMonth(pastm);
                                            SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.data_usage_old_shared_data_date_format));
                                            // When parseMonth returns null, nothing is appended
                                            // and the label is just the old-shared text.
                                            strBuilder.append(dateS == null ? "" : sdf.format(dateS));
                                        }
                                        label = strBuilder.toString();
                                    } else if (TextUtils.equals((CharSequence) entry.getKey(), "02")) {
                                        label = getString(R.string.data_usage_new_shared_data);
                                    }
                                }
                                tvLabel.setText(label);
                                AppCompatTextView tvContent = (AppCompatTextView) pastTrafficDetailView.findViewById(R.id.share_view_content);
                                View tvContentUnit = pastTrafficDetailView.findViewById(R.id.share_view_content_unit);
                                // Only the exact strings "99999.0" and "99999.00" show the
                                // unlimited text with the unit hidden; "99999" or any other value
                                // is formatted as a number.
                                if (!"99999.0".equals(shareData.mShareDataByGB) && !"99999.00".equals(shareData.mShareDataByGB)) {
                                    AppUtils.formatCurrency(getContext(), shareData.mShareDataByGB, "9,999,999.99", tvContent, tvContentUnit);
                                } else {
                                    tvContent.setText(getString(R.string.amount_data_unlimited));
                                    tvContentUnit.setVisibility(View.GONE);
                                }
                                containerDataCode.addView(pastTrafficDetailView);
                            }
                        }
                    }
                }
                LinearLayoutCompat shareContainer = (LinearLayoutCompat) rootView.findViewById(R.id.layout_content_share);
                // The share container is hidden when no detail produced a row.
                if (shareContainer.getChildCount() == 0) {
                    shareContainer.setVisibility(View.GONE);
                }
                BasicData basicData = this.basicData;
                AppCompatTextView change_info_view = (AppCompatTextView) containerReport.findViewById(R.id.layout_change_info);
                // Hidden by default and shown only when both plan codes parse to different
                // integers.
                change_info_view.setVisibility(View.GONE);
                if (basicData != null) {
                    String planBefore = PlanStatus.getCurrentPlanCode(getContext(), this.basicData);
                    String planAfter = PlanStatus.getNextPlanCode(getContext(), this.basicData);
                    if (!TextUtils.isEmpty(planBefore) && !TextUtils.isEmpty(planAfter)) {
                        int iBefore = 0;
                        int iAfter = 0;
                        boolean parsed;
                        try {
                            iBefore = Integer.parseInt(planBefore);
                            iAfter = Integer.parseInt(planAfter);
                            parsed = true;
                        } catch (Exception e) {
                            parsed = false;
                        }
                        if (parsed) {
                            // Before "30" and after "0" show the cancellation text; after "50"
                            // shows the change text with "50"; "07" parses to 7 and is shown as
                            // "7". Non-numeric codes leave parsed false and the view hidden.
                            if (iBefore == iAfter) {
                                change_info_view.setVisibility(View.GONE);
                            } else if (iAfter == 0) {
                                change_info_view.setVisibility(View.VISIBLE);
                                change_info_view.setText(R.string.data_usage_current_plan_cancellation);
                            } else {
                                change_info_view.setVisibility(View.VISIBLE);
                                change_info_view.setText(getString(R.string.data_usage_current_plan_change, String.valueOf(iAfter)));
                            }
                        }
                    }
                }
                AppCompatTextView tvMyPlanData = (AppCompatTextView) containerReport.findViewById(R.id.report_view_plan);
                // The max plan types show a max-plan label in the error color, with a home router
                // variant. Unlimited plans hide the label; all others show the current plan name.
                if (this.planType == 1 || this.planType == 3) {
                    if (MappingTableUtils.isHomeRouterIenakaPlan(getContext(), this.basicData)) {
                        tvMyPlanData.setText(R.string.plan_using_amount_max_plan_name_home_router);
                    } else {
                        tvMyPlanData.setText(R.string.plan_using_amount_max_plan_name);
                    }
                    tvMyPlanData.setTextColor(getContext().getColor(R.color.red_error));
                } else if (MappingTableUtils.isUnlimitedPlan(getContext(), this.basicData, false)) {
                    tvMyPlanData.setVisibility(View.GONE);
                } else {
                    String planName = MappingTableUtils.getPlanName(getContext(), this.basicData);
                    if (!TextUtils.isEmpty(planName)) {
                        tvMyPlanData.setText(getString(R.string.data_usage_current_plan, planName));
                    } else {
                        // With no plan name, the placeholder segment is cut from the template so
                        // no empty parentheses remain.
                        tvMyPlanData.setText(getString(R.string.data_usage_current_plan).replace("(%s)に", ""));
                    }
                }
            }
        }
        LinearLayoutCompat containerLink = (LinearLayoutCompat) rootView.findViewById(R.id.container_link);
        LinearLayoutCompat applicationHistoryLinkContainer = (LinearLayoutCompat) containerLink.findViewById(R.id.left_buttons);
        LinearLayoutCompat applicationHistoryLinkContainer2 = (LinearLayoutCompat) containerLink.findViewById(R.id.right_buttons);
        // Both button rows are cleared first so that re-creating the view does not duplicate
        // buttons.
        applicationHistoryLinkContainer.removeAllViews();
        applicationHistoryLinkContainer2.removeAllViews();
        if (this.amountData != null && this.amountData.getCurrentArea() != null && this.amountData.getCurrentArea().getApplicationHistoryLink() != null) {
            ScAmountData.AmountData.CurrentArea.ApplicationHistoryLink applicationHistoryLink = this.amountData.getCurrentArea().getApplicationHistoryLink();
            // The history button is added only for a data plan whose link has a valid control
            // pattern, and for unlimited plans only when the link does not ask to be hidden for
            // them.
            if (PlanStatus.isDataPlan(getContext(), this.basicData) && ((!MappingTableUtils.isUnlimitedPlan(getContext(), this.basicData, false) || !applicationHistoryLink.isHideUnlimitedPlan()) && applicationHistoryLink != null && AppUtils.isValidControlPattern(applicationHistoryLink))) {
                ViewGroup targetContainer = applicationHistoryLinkContainer;
                // The right row is used, and made visible, only once the left row already holds
                // two buttons.
                if (applicationHistoryLinkContainer.getChildCount() >= 2) {
                    applicationHistoryLinkContainer2.setVisibility(View.VISIBLE);
                    targetContainer = applicationHistoryLinkContainer2;
                }
                FrameLayout linkLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.content_data_usage_link_button, targetContainer, false);
                AppCompatButton appCompatButton = (AppCompatButton) linkLayout.findViewById(R.id.side_button);
                appCompatButton.setText(applicationHistoryLink.getTitle());
                appCompatButton.setOnClickListener(new ApplicationHistoryClickListener(this, applicationHistoryLink));
                targetContainer.addView(linkLayout);
            }
        }
        // With exactly two buttons in the left row, each gets width 0 and weight 1 so LinearLayout
        // splits the row equally between them.
        if (applicationHistoryLinkContainer.getChildCount() == 2) {
            for (int idx = 0; idx < applicationHistoryLinkContainer.getChildCount(); idx++) {
                View btnApplicationHistoryLink = applicationHistoryLinkContainer.getChildAt(idx);
                LinearLayout.LayoutParams params2 = (LinearLayoutCompat.LayoutParams) btnApplicationHistoryLink.getLayoutParams();
                params2.width = 0;
                params2.weight = 1.0f;
                btnApplicationHistoryLink.setLayoutParams(params2);
            }
        }
        AppCompatTextView tvLookBack = (AppCompatTextView) rootView.findViewById(R.id.tv_look_back);
        // The look-back text is always hidden. The link layout is shown here and hidden later if
        // none of its children remain visible.
        tvLookBack.setVisibility(View.GONE);
        LinearLayoutCompat layoutLinkBtn = (LinearLayoutCompat) rootView.findViewById(R.id.layout_link_btn);
        layoutLinkBtn.setVisibility(View.VISIBLE);
        if (this.amountData != null && this.amountData.getCurrentArea() != null) {
            View feeSimulationLinkContainer = rootView.findViewById(R.id.fee_simulation_link_container);
            ScControlLinkPatternB feeSimulationLink = this.amountData.getCurrentArea().getFeeSimulationLink();
            // Fee simulation is hidden when its control pattern is invalid or when the plan is
            // flagged to hide it.
            if (!AppUtils.isValidControlPattern(feeSimulationLink) || this.feeSimulationDisabled) {
                feeSimulationLinkContainer.setVisibility(View.GONE);
            } else {
                AppCompatTextView feeSimulationTitle = (AppCompatTextView) feeSimulationLinkContainer.findViewById(R.id.tv_title);
                feeSimulationTitle.setText(feeSimulationLink.getTitle());
                AppCompatTextView tvSubTitle = (AppCompatTextView) feeSimulationLinkContainer.findViewById(R.id.tv_subtitle);
                String strSubTitle = feeSimulationLink.getSubtitle();
                if (!TextUtils.isEmpty(strSubTitle)) {
                    tvSubTitle.setVisibility(View.VISIBLE);
                    tvSubTitle.setText(strSubTitle);
                } else {
                    tvSubTitle.setVisibility(View.GONE);
                }
                AppCompatImageView arrowView = (AppCompatImageView) feeSimulationLinkContainer.findViewById(R.id.iv_arrow);
                // The house arrow is used when DeepLinkHandler reports it can open the link, and
                // the plain arrow otherwise.
                if (DeepLinkHandler.canOpenLink(getContext(), "", feeSimulationLink.getUrl())) {
                    arrowView.setImageResource(R.drawable.change_arrow_house);
                } else {
                    arrowView.setImageResource(R.drawable.change_arrow);
                }
                // Each LinkClickListener4 here gets its own int: 0 for fee simulation, 1 for
                // discounts and 2 for the home router link.
                feeSimulationLinkContainer.setOnClickListener(new LinkClickListener4(this, feeSimulationLink, 0));
            }
            View relatedDiscountLinkContainer = rootView.findViewById(R.id.related_discount_link_container);
            ScControlLinkPatternB planDiscountsLink = this.amountData.getCurrentArea().getPlanDiscountsLink();
            if (AppUtils.isValidControlPattern(planDiscountsLink)) {
                AppCompatTextView titleRelatedDiscount = (AppCompatTextView) relatedDiscountLinkContainer.findViewById(R.id.tv_title);
                titleRelatedDiscount.setText(planDiscountsLink.getTitle());
                AppCompatTextView tvSubTitle2 = (AppCompatTextView) relatedDiscountLinkContainer.findViewById(R.id.tv_subtitle);
                String strSubTitle2 = planDiscountsLink.getSubtitle();
                if (!TextUtils.isEmpty(strSubTitle2)) {
                    tvSubTitle2.setVisibility(View.VISIBLE);
                    tvSubTitle2.setText(strSubTitle2);
                } else {
                    tvSubTitle2.setVisibility(View.GONE);
                }
                AppCompatImageView arrowView2 = (AppCompatImageView) relatedDiscountLinkContainer.findViewById(R.id.iv_arrow);
                if (DeepLinkHandler.canOpenLink(getContext(), "", planDiscountsLink.getUrl())) {
                    arrowView2.setImageResource(R.drawable.change_arrow_house);
                } else {
                    arrowView2.setImageResource(R.drawable.change_arrow);
                }
                relatedDiscountLinkContainer.setOnClickListener(new LinkClickListener4(this, planDiscountsLink, 1));
            } else {
                relatedDiscountLinkContainer.setVisibility(View.GONE);
            }
            // Hide the whole link area when no link is visible, otherwise drop the divider of the last entry
            int index = 0;
            while (true) {
                if (index >= layoutLinkBtn.getChildCount()) {
                    layoutLinkBtn.setVisibility(View.GONE);
                    break;
                }
                View child = layoutLinkBtn.getChildAt(index);
                if (child.getVisibility() != View.VISIBLE) {
                    index++;
                } else {
                    // For example, children [fee GONE, discount VISIBLE] skip index 0, find index
                    // 1 visible, and hide the divider of the last child.
                    View lastLinkContainer = layoutLinkBtn.getChildAt(layoutLinkBtn.getChildCount() - 1);
                    View dividerLine = lastLinkContainer.findViewById(R.id.divider);
                    dividerLine.setVisibility(View.GONE);
                    break;
                }
            }
        } else {
            // Without screen data none of the links can be built, so the whole link layout is
            // hidden.
            layoutLinkBtn.setVisibility(View.GONE);
        }
        // The general block lives inside the plan container and is shown only for a non-null
        // general value outside disaster recovery.
        View containerGeneral = rootView.findViewById(R.id.container_plan).findViewById(R.id.container_general);
        if (!TextUtils.isEmpty(this.generalValue) && !this.disasterRecovery) {
            containerGeneral.setVisibility(View.VISIBLE);
            TextView titleGeneralView = (AppCompatTextView) containerGeneral.findViewById(R.id.plan_title_general);
            // The 5G header is used only for 5G/ahamo lines on either new charge plan check; every
            // other case uses the default header.
            if (this.basicData.is5GAndAhamo() && (this.basicData.isNewChargePlanGigaHo(getContext()) || PlanStatus.isNewChargePlan(getContext(), this.basicData))) {
                titleGeneralView.setText(R.string.data_usage_ppko_amount_data_header_text_5g);
            } else {
                titleGeneralView.setText(R.string.data_usage_ppko_amount_data_header_text);
            }
            AppCompatTextView tvGeneralAmount = (AppCompatTextView) containerGeneral.findViewById(R.id.plan_amount_general);
            View tvGeneralAmountUnit = containerGeneral.findViewById(R.id.plan_amount_general_unit);
            AppUtils.formatCurrency(getContext(), this.generalValue, "9,999,999.99", tvGeneralAmount, tvGeneralAmountUnit);
            TextView textPpkoNotice = (AppCompatTextView) containerGeneral.findViewById(R.id.text_plan_ppko_notice);
            // The resource notice is the fallback when any link of the chain from amountData to
            // the notes is null or the notes text is empty.
            if (this.amountData == null || this.amountData.getCurrentArea() == null || this.amountData.getCurrentArea().getPpkoAmountDataNotes() == null || TextUtils.isEmpty(this.amountData.getCurrentArea().getPpkoAmountDataNotes().getText())) {
                textPpkoNotice.setText(R.string.data_usage_ppko_amount_data_notice_header_text);
            } else {
                textPpkoNotice.setText(this.amountData.getCurrentArea().getPpkoAmountDataNotes().getText());
            }
        } else {
            containerGeneral.setVisibility(View.GONE);
        }
        AppCompatButton btn_home_router_address_change = (AppCompatButton) rootView.findViewById(R.id.btn_home_router_address_change);
        // The home router button needs a target plan, screen data with a current area and a valid
        // link pattern; failing any of these hides it. Its text and listener come from that same
        // link.
        if (!MappingTableUtils.isHomeRouterAddressChangeTarget(getContext(), this.basicData)) {
            btn_home_router_address_change.setVisibility(View.GONE);
        } else if (this.amountData == null || this.amountData.getCurrentArea() == null) {
            btn_home_router_address_change.setVisibility(View.GONE);
        } else if (!AppUtils.isValidControlPattern(this.amountData.getCurrentArea().getHomeRouterAddressChangeLink())) {
            btn_home_router_address_change.setVisibility(View.GONE);
        } else {
            btn_home_router_address_change.setVisibility(View.VISIBLE);
            btn_home_router_address_change.setText(this.amountData.getCurrentArea().getHomeRouterAddressChangeLink().getTitle());
            btn_home_router_address_change.setOnClickListener(new LinkClickListener4(this, this.amountData.getCurrentArea().getHomeRouterAddressChangeLink(), 2));
        }
        return rootView;
    }

    /**
     * Which path runs depends on the line's traffic sum, not on strValue. Only an unlimited
     * traffic sum in "ikkatsu" mode or on the unlimited step shows the unlimited text without a
     * unit. For example, an unlimited sum in step mode on a limited step still formats strValue,
     * such as the step status, as a number.
     */
    public final void bindAmountText(String strValue, AppCompatTextView view, AppCompatTextView viewUnit) {
        if (TextUtils.equals(this.basicData.getTrafficSumGb(), getString(R.string.amount_data_unlimited))) {
            if (TextUtils.equals(this.mode, "ikkatsu")) {
                view.setText(getString(R.string.amount_data_unlimited));
                viewUnit.setVisibility(View.GONE);
                return;
            } else if (TextUtils.equals(this.mode, "step") && PlanStatus.isUnlimitedStep(getContext(), this.basicData)) {
                view.setText(getString(R.string.amount_data_unlimited));
                viewUnit.setVisibility(View.GONE);
                return;
            } else {
                AppUtils.formatCurrency(getContext(), strValue, "9,999,999.99", view, viewUnit);
                return;
            }
        }
        AppUtils.formatCurrency(getContext(), strValue, "9,999,999.99", view, viewUnit);
    }
}
