/*
 * Builds a read-only fee breakdown screen for one billing month from two parcelled data objects
 * passed as fragment arguments, plus a screen-definition JSON loaded at creation. onCreate fills
 * the fields, and onCreateView checks hasFeeData before calling populateViews, which fills
 * separate containers for basic, device, payment, electricity and tax sections. Each section asks
 * buildFeeItem for a FeeItem per fee code and renders it with addFeeHeader followed by
 * addDetailRows. Discount rows, the payment link and the card point notice are shown only when the
 * claim month in BasicData lines up with the month in MonthData, as checked by isSameClaimMonth.
 */
package account.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import app.prefs.PagePaths;
import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import app.widget.AnalyticsTracker;
import app.widget.PlanStatus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.MonthData;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;
import jp.co.ixvano.mydocomo.gson.ScUsageFee;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import jp.co.ixvano.mydocomo.view.AutoSizeTextView;

/**
 * Fragment whose public fields are read by populateViews on every call, so changing a field after
 * the view is filled has no visible effect until populateViews runs again on that view.
 */
public class FeeBreakdownFragment extends Fragment {

    /**
     * Account-level data from the "basic_data" argument; when null, hasFeeData returns false, and
     * populateViews hides the head text, discount area and card notice.
     */
    @Nullable
    public BasicData basicData;

    /**
     * Link and notice texts from the loaded screen JSON; stays null if loading fails, in which
     * case the payment link, electricity link and card point notice are not shown.
     */
    @Nullable
    public ScUsageFee.UsageFee.ChargeBreakdownArea chargeBreakdownArea;

    /**
     * Fee amounts and detail lists for the month being shown, from the "month_data" argument;
     * every fee code lookup in buildFeeItem reads from it.
     */
    @Nullable
    public MonthData monthData;
    /**
     * Defaults to 1 when there are no arguments; only 1 and 3 let the screen render, and only 1
     * enables the payment link, the discount rows and the card notice.
     */
    public int trafficType = 1;

    /**
     * True only when both data objects exist and the traffic type is 1 or 3; for example, type 2
     * with both objects present still yields false, and onCreateView then hides the whole view.
     */
    public final boolean hasFeeData() {
        return (this.basicData == null || this.monthData == null || !(this.trafficType == 1 || this.trafficType == 3)) ? false : true;
    }

    /**
     * Maps a fee code to its title, amount and detail list. Each fixed code reads a matching
     * getter pair from getData() and a list from getDetail(), either of which may be null, and
     * attaches a localized fallback label; getString needs the fragment attached to a context. Any
     * other code is looked up in getOthersData() by category code. Returns null when the month is
     * null or when title, amount and details are all empty, so callers can skip that section row
     * entirely.
     */
    @Nullable
    public final FeeItem buildFeeItem(@Nullable MonthData monthData, @NonNull String key) {
        String title, amount, labelRes;
        List<MonthData.Element> details;

        if (monthData == null) {
            return null;
        }

        // Starting every value at null lets a missing getData() or getDetail() leave that part
        // empty, which the check near the end treats as absent.
        title = amount = labelRes = null;
        details = null;

        switch (key) {
            case "110": // 基本料金
                if (monthData.getData() != null) {
                    title = monthData.getData().getFeeBasicTitle();
                    amount = monthData.getData().getFeeBasic();
                }
                if (monthData.getDetail() != null) details = monthData.getDetail().getFeeBasic();
                labelRes = getString(R.string.usage_fee_list_label_110);
                break;

            case "210": // 通話料
                if (monthData.getData() != null) {
                    title = monthData.getData().getFeeCallTitle();
                    amount = monthData.getData().getFeeCall();
                }
                if (monthData.getDetail() != null) details = monthData.getDetail().getFeeCall();
                labelRes = getString(R.string.usage_fee_list_label_210);
                break;

            case "310": // パケット通信料
                if (monthData.getData() != null) {
                    title = monthData.getData().getFeePacketTitle();
                    amount = monthData.getData().getFeePacket();
                }
                if (monthData.getDetail() != null) details = monthData.getDetail().getFeePacket();
                labelRes = getString(R.string.usage_fee_list_label_310);
                break;

            case "410": // その他
                if (monthData.getData() != null) {
                    title = monthData.getData().getFeeEtcTitle();
                    amount = monthData.getData().getFeeEtc();
                }
                if (monthData.getDetail() != null) details = monthData.getDetail().getFeeEtc();
                labelRes = getString(R.string.usage_fee_list_label_410);
                break;

            case "500": // 端末代金
                if (monthData.getData() != null) {
                    title = monthData.getData().getFeeTerminalTitle();
                    amount = monthData.getData().getFeeTerminal();
                }
                if (monthData.getDetail() != null) details = monthData.getDetail().getFeeTerminal();
                labelRes = getString(R.string.usage_fee_list_label_500);
                break;

            case "600": // 各種お支払い
                if (monthData.getData() != null) {
                    title = monthData.getData().getFeePaymentTitle();
                    amount = monthData.getData().getFeePayment();
                }
                if (monthData.getDetail() != null) details = monthData.getDetail().getFeePayment();
                labelRes = getString(R.string.usage_fee_list_label_600);
                break;

            case "660": // でんき基本料金
                if (monthData.getData() != null) {
                    title = monthData.getData().getFeeDenkiBasicTitle();
                    amount = monthData.getData().getFeeDenkiBasic();
                }
                if (monthData.getDetail() != null) details = monthData.getDetail().getFeeDenkiBasic();
                labelRes = getString(R.string.usage_fee_list_label_660);
                break;

            case "670": // でんき使用料
                if (monthData.getData() != null) {
                    title = monthData.getData().getFeeDenkiEnergyTitle();
                    amount = monthData.getData().getFeeDenkiEnergy();
                }
                if (monthData.getDetail() != null) details = monthData.getDetail().getFeeDenkiEnergy();
                labelRes = getString(R.string.usage_fee_list_label_670);
                break;

            case "680": // でんき調整額
                if (monthData.getData() != null) {
                    title = monthData.getData().getFeeDenkiSurchargeTitle();
                    amount = monthData.getData().getFeeDenkiSurcharge();
                }
                if (monthData.getDetail() != null) details = monthData.getDetail().getFeeDenkiSurcharge();
                labelRes = getString(R.string.usage_fee_list_label_680);
                break;

            case "700": // 消費税
                if (monthData.getData() != null) {
                    title = monthData.getData().getFeeTaxTitle();
                    amount = monthData.getData().getFeeTax();
                }
                if (monthData.getDetail() != null) details = monthData.getDetail().getFeeTax();
                labelRes = getString(R.string.usage_fee_list_label_700);
                break;

            case "910": // 各種料金
                if (monthData.getData() != null) {
                    title = monthData.getData().getFeeChargeTitle();
                    amount = monthData.getData().getFeeCharge();
                }
                if (monthData.getDetail() != null) details = monthData.getDetail().getFeeCharge();
                labelRes = getString(R.string.usage_fee_list_label_910);
                break;

            // Codes outside the fixed list are matched against getOthersData().getCategoryDetail()
            // with TextUtils.equals, so a null category code never matches. The first matching
            // entry wins and later duplicates are ignored. The label becomes an empty string, so a
            // matched entry without a title shows a blank header; when no others data exists the
            // label stays null.
            default:
                if (monthData.getOthersData() != null && monthData.getOthersData().getCategoryDetail() != null) {
                    for (MonthData.FeeDetail detail : monthData.getOthersData().getCategoryDetail()) {
                        if (detail != null && TextUtils.equals(detail.getCategoryDiv(), key)) {
                            title = detail.getCategoryTitle();
                            amount = detail.getCategoryTotal();
                            details = detail.getCategoryDetail();
                            break;
                        }
                    }
                    labelRes = "";
                }
                break;
        }

        // An item counts as present if any one of title, amount or details has content; for
        // example, an entry with only an amount still yields a header row with that amount and no
        // detail rows.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(amount) && (details == null || details.isEmpty())) {
            return null;
        }
        FeeItem feeItem = new FeeItem();
        feeItem.title = title;
        feeItem.amount = amount;
        feeItem.details = details;
        feeItem.label = labelRes;
        return feeItem;
    }

    /**
     * Fills the inflated layout in a fixed order: head date text, the section highlight decision,
     * the five fee sections, the total, the electricity link, discount rows, the card notice and
     * finally touch handling. Every row container is cleared first, so calling this again on the
     * same view rebuilds the rows rather than appending to them.
     */
    public final void populateViews(@NonNull View view) {
        AppCompatTextView textView = (AppCompatTextView) view.findViewById(R.id.detail_head_area_text);
        // Visible is the default; each branch below that cannot produce a date hides it again.
        textView.setVisibility(View.VISIBLE);

        if (basicData == null) {
            textView.setVisibility(View.GONE);
        } else if (!isSameClaimMonth(basicData, monthData)) {
            textView.setVisibility(View.GONE);
        } else if (basicData.isUsagefeeDaycloseflag()) {
            String dateStr = basicData.getUsagefeeDayclosedate();
            if (TextUtils.isEmpty(dateStr)) {
                textView.setVisibility(View.GONE);
            } else {
                Date date = null;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    date = sdf.parse(dateStr);
                } catch (Exception e) {
                    textView.setVisibility(View.GONE);
                }

                if (date != null) {
                    SimpleDateFormat sdf2 = new SimpleDateFormat(getString(R.string.usage_fee_dayclose_format));

                    textView.setText(sdf2.format(date));
                }
            }
        } else {
            String claimYearMonth = basicData.getClaimYearMonth();

            if (TextUtils.isEmpty(claimYearMonth)) {
                textView.setVisibility(View.GONE);
            } else {
                Date date = null;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    // The literal 2 is the value of Calendar.MONTH, so this moves the parsed claim
                    // month back by one month, the same shift isSameClaimMonth makes.
                    date = AppUtils.addToDate(sdf.parse(claimYearMonth), 2, -1);
                } catch (Exception e) {
                    textView.setVisibility(View.GONE);
                }

                if (date != null) {
                    SimpleDateFormat sdf2 = new SimpleDateFormat(getString(R.string.usage_fee_monthclose_format));

                    textView.setText(sdf2.format(date));
                }
            }
        }

        // The sums below only choose header colours for the device, payment and electricity
        // sections; the amounts shown come from buildFeeItem. A null sum is treated as absent
        // rather than as zero, and the status-code sum is added into the basic sum.
        Integer basicAmount = MonthFeeSummary.sumFeeCodes(monthData, UsageFeeFragment.optionCodes110);

        Integer bs = MonthFeeSummary.sumFeeCodes(monthData, PagePaths.statusCodes);
        if(bs != null) {
            if (basicAmount == null) basicAmount = bs;
            else basicAmount += bs;
        }

        Integer dAmount = MonthFeeSummary.sumFeeCodes(monthData, UsageFeeFragment.optionCodes500);
        Integer dPayment = MonthFeeSummary.sumFeeCodes(monthData, UsageFeeFragment.optionCodes600);
        Integer dDenki = MonthFeeSummary.sumFeeCodes(monthData, UsageFeeFragment.optionCodes660);

        // For the FC type, or when any group sum is negative, the device, payment and electricity
        // sums are folded into baseAmount and then set to null. For example, basic 3000 with
        // device -500 gives baseAmount 2500 and leaves all three side sums null. That makes
        // highlight true, so those sections share the basic colour.
        Integer baseAmount = basicAmount;
        if (UsageFeeFragment.isTypeFc(monthData)
                || (basicAmount != null && basicAmount < 0)
                || (dAmount != null && dAmount < 0)
                || (dPayment != null && dPayment < 0)
                || (dDenki != null && dDenki < 0)) {
            if (dAmount != null) {
                if (basicAmount == null) {
                    baseAmount = dAmount;
                } else {
                    baseAmount += dAmount;
                }
                dAmount = null;
            }

            if (dPayment != null) {
                if (baseAmount == null) {
                    baseAmount = dPayment;
                } else {
                    baseAmount += dPayment;
                }
                dPayment = null;
            }

            if (dDenki != null) {
                if (baseAmount == null) {
                    baseAmount = dDenki;
                } else {
                    baseAmount += dDenki;
                }
                dDenki = null;
            }
        }

        // For the E type, every remaining sum is chained into dDenki, and the device and payment
        // sums are cleared. For example, base 1000, electricity 200 and device 300 leave dDenki at
        // 1500 and the others null. Any non-null sum reaching this point leaves dDenki non-null,
        // so highlight becomes false.
        if (UsageFeeFragment.isTypeE(monthData)) {
            // all amounts are gathered into the denki total
            if (baseAmount != null) {
                if (dDenki != null) {
                    baseAmount = baseAmount + dDenki;
                }
                dDenki = baseAmount;
            }
            if (dAmount != null) {
                if (dDenki != null) {
                    dAmount = dAmount + dDenki;
                }
                dDenki = dAmount;
                dAmount = null;
            }
            if (dPayment != null) {
                if (dDenki != null) {
                    dPayment = dPayment + dDenki;
                }
                dDenki = dPayment;
                dPayment = null;
            }
        }

        // True only when all three side sums ended up null; the device, payment and electricity
        // headers then use the basic colour instead of their own.
        boolean highlight = (dAmount == null && dPayment == null && dDenki == null);

        LinearLayoutCompat containerBasic = (LinearLayoutCompat) view.findViewById(R.id.detail_data_body_basic);
        containerBasic.removeAllViews();

        // Code "700" is skipped here because the tax item is rendered in its own container further
        // down.
        for (String key : UsageFeeFragment.optionCodes110) {
            if (!TextUtils.equals(key, "700")) {
                FeeItem feeItem = buildFeeItem(this.monthData, key);
                if (feeItem != null) {
                    addFeeHeader(containerBasic, feeItem, R.color.fee_background);
                    addDetailRows(containerBasic, feeItem);
                }
            }
        }

        // Status codes share the basic container and colour and come after the basic option codes.
        for (String key : PagePaths.statusCodes) {
            FeeItem feeItem = buildFeeItem(this.monthData, key);
            if (feeItem != null) {
                addFeeHeader(containerBasic, feeItem, R.color.fee_background);
                addDetailRows(containerBasic, feeItem);
            }
        }

        LinearLayoutCompat container500 = (LinearLayoutCompat) view.findViewById(R.id.detail_data_body_packet);
        container500.removeAllViews();
        for (String key : UsageFeeFragment.optionCodes500) {
            FeeItem feeItem = buildFeeItem(this.monthData, key);
            if (feeItem != null) {
                addFeeHeader(container500, feeItem, highlight ? R.color.fee_background : R.color.fee_usefull);
                addDetailRows(container500, feeItem);
            }
        }

        LinearLayoutCompat container600 = (LinearLayoutCompat) view.findViewById(R.id.detail_data_body_payment);
        container600.removeAllViews();
        for (String key : UsageFeeFragment.optionCodes600) {
            FeeItem feeItem = buildFeeItem(this.monthData, key);
            if (feeItem != null) {
                addFeeHeader(container600, feeItem, highlight ? R.color.fee_background : R.color.fee_d_payment);
                addDetailRows(container600, feeItem);
                // The payment link button is appended right after the "600" item's detail rows.
                // This happens only for traffic type 1, and only when the screen JSON supplies a
                // link that AppUtils.isValidControlPattern accepts.
                if (TextUtils.equals(key, "600") && this.trafficType == 1 && this.chargeBreakdownArea != null) {
                    ScControlLinkPatternB docomoPaymentLink = this.chargeBreakdownArea.getDocomoPaymentLink();
                    if (AppUtils.isValidControlPattern(docomoPaymentLink)) {
                        AppCompatButton buttonLink = (AppCompatButton) LayoutInflater.from(getContext())
                                .inflate(R.layout.view_control_link_d_payment_pop_button, container600, false);
                        buttonLink.setText(docomoPaymentLink.getTitle());
                        // The trailing icon is ic_url when DeepLinkHandler.canOpenLink reports
                        // that the URL can be opened, otherwise ic_arrow; the electricity link
                        // uses the same rule.
                        if (DeepLinkHandler.canOpenLink(getContext(), "", docomoPaymentLink.getUrl())) {
                            buttonLink.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_url, 0);
                        } else {
                            buttonLink.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow, 0);
                        }
                        buttonLink.setOnClickListener(new LinkClickListener(this, docomoPaymentLink, 0));
                        container600.addView(buttonLink);
                    }
                }
            }
        }

        LinearLayoutCompat container660 = (LinearLayoutCompat) view.findViewById(R.id.detail_data_body_denki);
        container660.removeAllViews();
        // Set when at least one electricity code yields an item; the electricity link below is
        // offered only then.
        boolean hasDenki = false;
        for (String key : UsageFeeFragment.optionCodes660) {
            FeeItem feeItem = buildFeeItem(this.monthData, key);
            if (feeItem != null) {
                addFeeHeader(container660, feeItem, highlight ? R.color.fee_background : R.color.detail_d_denki);
                addDetailRows(container660, feeItem);
                hasDenki = true;
            }
        }

        LinearLayoutCompat container700 = (LinearLayoutCompat) view.findViewById(R.id.detail_data_body_tax);
        container700.removeAllViews();
        FeeItem tax700 = buildFeeItem(this.monthData, "700");
        if (tax700 != null) {
            addFeeHeader(container700, tax700, R.color.fee_background);
            addDetailRows(container700, tax700);
        }
        // The total comes from getData().getFeeTotal() and is formatted with the same "999,999"
        // pattern as every header and detail amount.
        AppCompatTextView tvTotalAmount = (AppCompatTextView) view.findViewById(R.id.tv_total_amount);
        View tvTotalUnit = view.findViewById(R.id.tv_total_unit);

        app.util2.AppUtils.formatCurrency(
                getContext(),
                this.monthData.getData().getFeeTotal(),
                "999,999",
                tvTotalAmount,
                tvTotalUnit
        );

        LinearLayoutCompat dDenkiContainer = (LinearLayoutCompat) view.findViewById(R.id.l_def_d_denki);
        dDenkiContainer.removeAllViews();
        // Unlike the payment link, this link does not check the traffic type; its container is
        // made visible only here.
        if (hasDenki && this.chargeBreakdownArea != null) {
            ScControlLinkPatternB dDenkiLinkSite = this.chargeBreakdownArea.getDDenkiLinkSite();
            if (AppUtils.isValidControlPattern(dDenkiLinkSite)) {
                dDenkiContainer.setVisibility(View.VISIBLE);

                AppCompatButton btnDDenki = (AppCompatButton) LayoutInflater.from(getContext())
                        .inflate(R.layout.view_control_link_d_payment_pop_button, dDenkiContainer, false);
                btnDDenki.setText(dDenkiLinkSite.getTitle());
                // Unlimited lines and no ellipsis let a long link title wrap in full instead of
                // being cut.
                btnDDenki.setMaxLines(Integer.MAX_VALUE);
                btnDDenki.setEllipsize(null);
                if (DeepLinkHandler.canOpenLink(getContext(), "", dDenkiLinkSite.getUrl())) {
                    btnDDenki.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_url, 0);
                } else {
                    btnDDenki.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow, 0);
                }
                // The payment button passes 0 and this button passes 1 as the third
                // LinkClickListener argument.
                btnDDenki.setOnClickListener(new LinkClickListener(this, dDenkiLinkSite, 1));
                dDenkiContainer.addView(btnDDenki);
            }
        }

        // The discount area starts visible and empty. Rows are added in a fixed priority order,
        // then trimmed so that at most the first two remain, and the area is hidden when none were
        // added.
        LinearLayoutCompat containerDiscount = (LinearLayoutCompat) view.findViewById(R.id.detail_total_area_discount);
        containerDiscount.removeAllViews();
        containerDiscount.setVisibility(View.VISIBLE);

        if (basicData == null) {
            containerDiscount.setVisibility(View.GONE);
        } else {
            // 割引額・割引ポイント
            if (PlanStatus.isNewPlan(getContext(), basicData) && this.trafficType == 1) {
                boolean hasDiscount = false;
                // The discount amount row is added for a non-empty discount amount; otherwise the
                // discount point decides whether the same row appears.
                if (isSameClaimMonth(basicData, monthData)) {
                    if (!TextUtils.isEmpty(basicData.getDiscountAmount())) {
                        hasDiscount = true;
                        addDiscountRow(containerDiscount, R.string.usage_fee_det_custom_name_discount_amount);
                    }
                }
                if (!hasDiscount && PlanStatus.isNewPlan(getContext(), basicData)
                        && this.trafficType == 1) {
                    if (isSameClaimMonth(basicData, monthData)) {
                        if (!TextUtils.isEmpty(basicData.getDiscountPoint())) {
                            // The literal "9999999999" adds the row without consulting the
                            // presentation point; any other point value needs a presentation point
                            // that is neither empty nor "-".
                            if (TextUtils.equals("9999999999", basicData.getDiscountPoint())) {
                                addDiscountRow(containerDiscount, R.string.usage_fee_det_custom_name_discount_amount);
                            } else {
                                // 表示ポイントが空でも「-」でもない場合のみ
                                String presentationPoint = basicData.getPresentationPoint(getActivity());
                                if (!TextUtils.isEmpty(presentationPoint)
                                        && !TextUtils.equals(presentationPoint, "-")) {
                                    addDiscountRow(containerDiscount, R.string.usage_fee_det_custom_name_discount_amount);
                                }
                            }
                        }
                    }
                }
            }

            // みんなの割引
            if (PlanStatus.isNewPlan(getContext(), basicData)
                    && PlanStatus.isNewChargePlan(getContext(), basicData)
                    && this.trafficType == 1
                    && isSameClaimMonth(basicData, monthData)) {
                if (!TextUtils.isEmpty(basicData.getEveryoneDiscountAmount())) {
                    addDiscountRow(containerDiscount, R.string.usage_fee_family_discount_amount);
                }
            }

            // 光セット割
            if (PlanStatus.isNewPlan(getContext(), basicData)
                    && PlanStatus.isNewChargePlan(getContext(), basicData)
                    && this.trafficType == 1
                    && isSameClaimMonth(basicData, monthData)) {
                if (!TextUtils.isEmpty(basicData.getHikariSetDiscountAmount())) {
                    addDiscountRow(containerDiscount, R.string.usage_fee_denki_discount_amount);
                }
            }

            // home 5Gセット割
            if (this.trafficType == 1 && isSameClaimMonth(basicData, monthData)
                    && monthData != null && monthData.getDetail() != null && monthData.getDetail().getFeeBasic() != null) {
                boolean matched = false;
                for (MonthData.Element fee : monthData.getDetail().getFeeBasic()) {
                    if (fee != null && !TextUtils.isEmpty(fee.getKey()) && fee.getKey().contains("home 5G \u30bb\u30c3\u30c8\u5272")) {
                        matched = true;
                        break;
                    }
                }

                if (matched) {
                    addDiscountRow(containerDiscount, R.string.usage_fee_home_discount_amount);
                }
            }

            // dカードお支払い割
            if (this.trafficType == 1 && isSameClaimMonth(basicData, monthData)
                    && TextUtils.equals(basicData.getDcardPaymentDiscount() == null ? "2" : "1", "1")) {
                addDiscountRow(containerDiscount, R.string.usage_fee_d_card_pay_discount_amount);
            }

            // Keeps only the first two rows in the order they were added above; for example, five
            // qualifying discounts leave just two rows, and zero rows hide the area.
            if (containerDiscount.getChildCount() > 2) {
                containerDiscount.removeViews(2, containerDiscount.getChildCount() - 2);
            } else if (containerDiscount.getChildCount() == 0) {
                containerDiscount.setVisibility(View.GONE);
            }
        }

        AppCompatTextView dcardInfo = (AppCompatTextView) view.findViewById(R.id.tv_dcard_point_info);
        dcardInfo.setVisibility(View.VISIBLE);
        // The card notice needs both data objects, traffic type 1 and a matching claim month; the
        // card division code then picks which text to show.
        if (basicData == null || chargeBreakdownArea == null) {
            dcardInfo.setVisibility(View.GONE);
        } else if (this.trafficType != 1) {
            dcardInfo.setVisibility(View.GONE);
        } else if (!isSameClaimMonth(basicData, monthData)) {
            dcardInfo.setVisibility(View.GONE);
        } else if (TextUtils.equals(basicData.getDcmxDiv(), "2") || TextUtils.equals(basicData.getDcmxDiv(), "4")) {
            String dcardPointInfo = chargeBreakdownArea.getDcardGoldText();

            if (TextUtils.isEmpty(dcardPointInfo)) {
                dcardInfo.setVisibility(View.GONE);
            } else {
                dcardInfo.setText(dcardPointInfo);
                AnalyticsTracker.INSTANCE.logViewFee("view_fee_dgold_news");
            }
        } else if (TextUtils.equals(basicData.getDcmxDiv(), "5")) {
            String dcardPointInfo = chargeBreakdownArea.getDcardPlatinumText();

            if (TextUtils.isEmpty(dcardPointInfo)) {
                dcardInfo.setVisibility(View.GONE);
            } else {
                dcardInfo.setText(dcardPointInfo);
                AnalyticsTracker.INSTANCE.logViewFee("view_fee_dplatinum_news");
            }
        } else {
            dcardInfo.setVisibility(View.GONE);
        }

        // Touches on the whole screen are routed through a GestureDetector built with
        // SettingsGestureListener.
        GestureDetector gestureDetector = new GestureDetector(getActivity(), new SettingsGestureListener(0, this));
        view.setOnTouchListener(new SettingsTouchListener(0, gestureDetector));
    }

    /**
     * Inflates one discount row and sets its text from the given string resource id, so callers
     * pass an R.string id, not a literal string.
     */
    public final void addDiscountRow(@NonNull LinearLayoutCompat container, int discountKey) {
        AutoSizeTextView textDiscountRow =
                (AutoSizeTextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.view_info_list_discount_row, container, false);

        textDiscountRow.getTextView().setText(discountKey);

        container.addView(textDiscountRow);
    }

    /**
     * Adds one row per detail element after the section header. A value wrapped in brackets marks
     * a sub-breakdown row: the brackets are shown as separate views, the amount is drawn in the
     * lighter colour, and consecutive bracketed rows indent the dashed line under the earlier one.
     * Adds nothing when the fragment is detached or the list is null or empty.
     */
    public final void addDetailRows(@NonNull LinearLayoutCompat container, @NonNull FeeItem feeItem) {
        if (getContext() == null) return;
        List<MonthData.Element> details = feeItem.details;
        if (details == null || details.isEmpty()) return;

        boolean isParenthesisDetail = false;
        for (int i = 0; i < details.size(); i++) {
            MonthData.Element fee = details.get(i);
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View rowView = inflater.inflate(R.layout.view_usage_fee_det_table_row, container, false);

            View parenthesisOpen = rowView.findViewById(R.id.view_usage_fee_det_left_parenthesis);
            View parenthesisClose = rowView.findViewById(R.id.view_usage_fee_det_right_parenthesis);
            if (!TextUtils.isEmpty(fee.getValue())
                    && fee.getValue().startsWith("(") && fee.getValue().endsWith(")")) {
                // The previous child is the row added in the last iteration of this call, since
                // isParenthesisDetail starts false and only becomes true after a bracketed row has
                // been added to this container; the first row never takes this path.
                if (isParenthesisDetail) {
                    View rowPreView = container.getChildAt(container.getChildCount() - 1);
                    View viewDashedLine = rowPreView.findViewById(R.id.view_dashed_line);

                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) viewDashedLine.getLayoutParams();
                    mlp.setMargins((int) getResources().getDimension(R.dimen.margin_19),
                            mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
                    viewDashedLine.setLayoutParams(mlp);
                }
                parenthesisOpen.setVisibility(View.VISIBLE);
                parenthesisClose.setVisibility(View.VISIBLE);
                isParenthesisDetail = true;
            } else {
                parenthesisOpen.setVisibility(View.GONE);
                parenthesisClose.setVisibility(View.GONE);
                isParenthesisDetail = false;
            }

            TextView text1 = (AppCompatTextView) rowView.findViewById(R.id.view_usage_fee_det_table_row_head_text);
            String key = fee.getKey();
            // The prefix is removed only on bracketed rows, so a plain row keeps it.
            if (isParenthesisDetail && !TextUtils.isEmpty(key) && key.startsWith("(\u5185\u8a33)")) {
                key = key.replace("(\u5185\u8a33)", "");
            }
            text1.setText(trimText(key));

            AppCompatTextView tvNumberText = (AppCompatTextView)
                    rowView.findViewById(R.id.view_usage_fee_det_table_row_number_text);

            AppCompatTextView tvUnitText = (AppCompatTextView)
                    rowView.findViewById(R.id.view_usage_fee_det_table_row_unit_text);

            String value = fee.getValue();

            // Brackets are stripped before formatting, so a value of (-300) is formatted as -300
            // and the brackets come from the separate views instead.
            if (!TextUtils.isEmpty(value)) {
                value = value.replace("(", "")
                        .replace(")", "");
            }

            // An empty or "0" value hides the whole number-and-unit group, leaving only the label.
            if (TextUtils.isEmpty(value) || TextUtils.equals(value, "0")) {
                ((View) tvNumberText.getParent()).setVisibility(View.GONE);
            } else {
                app.util2.AppUtils.formatCurrency(getContext(), value, "999,999", tvNumberText, tvUnitText);
            }

            // The bracket view's visibility set above picks the colour; colorNegativeAmount runs
            // afterwards, so a negative amount overrides either colour.
            if (parenthesisClose.getVisibility() == View.VISIBLE) {
                tvNumberText.setTextColor(getContext().getColor(R.color.usage_fee_table_2_light));
                tvUnitText.setTextColor(getContext().getColor(R.color.usage_fee_table_2_light));
            } else {
                tvNumberText.setTextColor(getContext().getColor(R.color.color_c));
                tvUnitText.setTextColor(getContext().getColor(R.color.color_c));
            }

            colorNegativeAmount(getContext(), tvNumberText, tvUnitText);

            TextView text3 = (AppCompatTextView) rowView.findViewById(R.id.view_usage_fee_det_table_row_sub_head_text);
            String extra = fee.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                text3.setText(extra);
            } else {
                text3.setVisibility(View.GONE);
            }

            // The last row hides its dashed line, so the list ends without a trailing separator.
            if (i == details.size() - 1) {
                View viewDashedLine = rowView.findViewById(R.id.view_dashed_line);
                viewDashedLine.setVisibility(View.GONE);
            }

            container.addView(rowView);
        }
    }

    /**
     * Inflates one section header row. The highlight background is mutated before recolouring so
     * the change does not spread to other views sharing the same drawable state, and the cast
     * requires that background to be a GradientDrawable. The title falls back to the item's label
     * when empty, and both pass through trimText.
     */
    public final void addFeeHeader(@NonNull LinearLayoutCompat container, @NonNull FeeItem feeItem, @ColorRes int colorRes) {
        if (getContext() == null) return;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View headerView = inflater.inflate(R.layout.view_usage_fee_table_row, container, false);

        View colorHighlight = headerView.findViewById(R.id.view_usage_fee_table_highlight);
        GradientDrawable highlightDrawable = (GradientDrawable) colorHighlight.getBackground().mutate();
        highlightDrawable.setColor(getContext().getColor(colorRes));
        colorHighlight.setBackground(highlightDrawable);

        TextView text1 = (AppCompatTextView) headerView.findViewById(R.id.view_usage_fee_table_row_head_text);
        String title = feeItem.title;
        text1.setText(trimText(TextUtils.isEmpty(title) ? feeItem.label : title));

        AppCompatTextView tvNumberText = (AppCompatTextView)
                headerView.findViewById(R.id.view_usage_fee_table_row_number_text);

        AppCompatTextView tvUnitText = (AppCompatTextView)
                headerView.findViewById(R.id.view_usage_fee_table_row_unit_text);

        // The amount goes through the same formatting as the detail rows, then negative text is
        // recoloured.
        app.util2.AppUtils.formatCurrency(getContext(), feeItem.amount, "999,999", tvNumberText, tvUnitText);

        colorNegativeAmount(getContext(), tvNumberText, tvUnitText);

        container.addView(headerView);
    }

    /**
     * Returns true only when the month before the claim month in BasicData equals
     * monthData.getDate(). The claim month is parsed as year-month, shifted back one month and
     * compared with compareTo, so the two Date values must match to the millisecond. A null input,
     * an empty claim month, a null shifted date or a parse failure all give false.
     */
    public static boolean isSameClaimMonth(@Nullable BasicData basicData, @Nullable MonthData monthData) {
        if (basicData == null || monthData == null) {
            return false;
        }
        if (TextUtils.isEmpty(basicData.getClaimYearMonth())) {
            return false;
        }

        Date date;
        try {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM");
            date = AppUtils.addToDate(sdf.parse(basicData.getClaimYearMonth()), Calendar.MONTH, -1);
            if (date == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return date.compareTo(monthData.getDate()) == 0;
    }

    /**
     * Recolours the number and unit text with fee_background when the number text looks negative.
     * The pattern accepts an optional opening bracket, a minus sign, digits and commas, then an
     * optional closing bracket, so "-1,200" and "(-300)" match while "1,200" and "-1.5" do not. A
     * null context or number view does nothing, and a null unit view only skips the unit.
     */
    public static void colorNegativeAmount(@Nullable Context context, @Nullable AppCompatTextView numberText, @Nullable AppCompatTextView unitText) {
        if (context == null || numberText == null) return;

        String text = (String) numberText.getText();
        if (TextUtils.isEmpty(text) || !Pattern.compile("^\\(?-[0-9,]+\\)?$").matcher(text).find()) return;

        numberText.setTextColor(context.getColor(R.color.fee_background));
        if (unitText == null) return;

        unitText.setTextColor(context.getColor(R.color.fee_background));
    }

    /**
     * Strips leading and trailing ASCII spaces, tabs and U+3000 spaces, then removes every U+25C7
     * character anywhere in the text; for example, "  Fee\t" becomes "Fee", and null or empty
     * input gives "". Because the dot does not match line breaks and the pattern is anchored at
     * the start, text with an inner line break is not trimmed, though the U+25C7 removal still
     * applies.
     */
    public static String trimText(String text) {
        if (TextUtils.isEmpty(text)) return "";

        Matcher spaceMatcher = Pattern.compile("^[ \u3000\\t]*(.*?)[ \u3000\\t]*$").matcher(text);
        String trimmedText = spaceMatcher.find() ? spaceMatcher.replaceFirst("$1") : text;
        trimmedText = trimmedText.replace("\u25c7", "");

        return trimmedText;
    }

    /**
     * Reads the two data objects and the traffic type from the arguments, then loads the
     * ScUsageFee screen JSON for the link and notice texts. Without arguments the fields keep
     * their defaults, so hasFeeData returns false and the view is hidden.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onCreate(@Nullable Bundle inState) {
        super.onCreate(inState);
        if (getArguments() != null) {
            this.basicData = getArguments().getParcelable("basic_data");
            this.monthData = getArguments().getParcelable("month_data");
            this.trafficType = getArguments().getInt("current_traffic_type ", 1);
        }
        ScUsageFee usageFeeScreen = (ScUsageFee) ScreenJsonLoader.loadScreen(getContext(), ScUsageFee.class);
        if (usageFeeScreen != null && usageFeeScreen.getUsageFee() != null) {
            this.chargeBreakdownArea = usageFeeScreen.getUsageFee().getChargeBreakdownArea();
        }
    }

    /**
     * Inflates the layout and then either hides it when hasFeeData is false or fills it through
     * populateViews; the inflated view is returned in both cases.
     */
    @Override // androidx.fragment.app.Fragment
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_usage_fee_det_detail, container, false);
        if (!hasFeeData()) {
            view.setVisibility(View.GONE);
        } else {
            populateViews(view);
        }
        return view;
    }
}
