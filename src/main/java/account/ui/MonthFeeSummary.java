/*
 * Condenses one month's fee data into four nullable Integer buckets, where null means no code in
 * that bucket had a parseable value. sumFeeCodes maps each fee code to a field of MonthData, or
 * for unlisted codes to a matching category total in the others data, and adds the parsed values.
 * The constructor fills totalFee, secondaryFee, tertiaryFee and remainingFee from code lists held
 * by UsageFeeFragment and PagePaths, then may merge buckets depending on the month's type and on
 * their signs. hasAnyFee reports whether any bucket ended up non-null.
 */
package account.ui;

import android.text.TextUtils;

import java.util.List;

import app.prefs.PagePaths;
import jp.co.ixvano.mydocomo.gson.MonthData;

/**
 * 月別利用料明細
 *
 */
public final class MonthFeeSummary {


    /**
     * Starts as the sum over optionCodes110 plus PagePaths.statusCodes; it can absorb the other
     * buckets, and for type E months it is moved into remainingFee.
     */
    public Integer totalFee;
    public Integer secondaryFee;
    public Integer tertiaryFee;
    public Integer remainingFee;


        /**
         * Buckets are kept apart only when the month is not type Fc and none is negative;
         * otherwise secondary, tertiary and remaining are added into totalFee and set to null.
         * Example: total 5000, secondary -300, tertiary null and remaining 200 give total 4900
         * with the others null.
         */
        public MonthFeeSummary(MonthData monthFeeData) {
            boolean isMonthSummarized = false;
            totalFee = sumFeeCodes(monthFeeData, UsageFeeFragment.optionCodes110);
            Integer statusTotal;
            // Null means no status code had a value, so totalFee is left alone; a null totalFee
            // takes the status total instead of adding to it.
            if ((statusTotal = sumFeeCodes(monthFeeData, (List) PagePaths.statusCodes)) != null) {
                if (totalFee == null) {
                    totalFee = statusTotal;
                } else {
                    totalFee += statusTotal;
                }
            }

            secondaryFee = sumFeeCodes(monthFeeData, UsageFeeFragment.optionCodes500);
            tertiaryFee = sumFeeCodes(monthFeeData, UsageFeeFragment.optionCodes600);
            remainingFee = sumFeeCodes(monthFeeData, UsageFeeFragment.optionCodes660);
            boolean isTypeFc = UsageFeeFragment.isTypeFc(monthFeeData);
            // Null buckets count as non-negative, so a single negative value or a type Fc month is
            // enough to force the merge.
            if (!isTypeFc && (totalFee == null || totalFee >= 0) && ((secondaryFee == null || secondaryFee >= 0) && (tertiaryFee == null || tertiaryFee >= 0) && (remainingFee == null || remainingFee >= 0))) {
                isMonthSummarized = true;
            }

            if (!isMonthSummarized) {
                if (secondaryFee != null) {
                    if (totalFee == null) {
                        totalFee = secondaryFee;
                    } else {
                        totalFee += secondaryFee;
                    }

                    secondaryFee = null;
                }

                if (tertiaryFee != null) {
                    if (totalFee == null) {
                        totalFee = tertiaryFee;
                    } else {
                        totalFee += tertiaryFee;
                    }

                    tertiaryFee = null;
                }

                if (remainingFee != null) {
                    if (totalFee == null) {
                        totalFee = remainingFee;
                    } else {
                        totalFee += remainingFee;
                    }

                    remainingFee = null;
                }
            }

            // Runs after the merge step and moves whatever is left into remainingFee. Example:
            // total 1000, secondary 200, tertiary null and remaining 300 end as remaining 1500
            // with the other three null.
            if (UsageFeeFragment.isTypeE(monthFeeData)) {
                if (totalFee != null) {
                    if (remainingFee == null) {
                        remainingFee = totalFee;
                    } else {
                        remainingFee = remainingFee + totalFee;
                    }

                    totalFee = null;
                }

                if (secondaryFee != null) {
                    if (remainingFee == null) {
                        remainingFee = secondaryFee;
                    } else {
                        remainingFee = remainingFee + secondaryFee;
                    }

                    secondaryFee = null;
                }

                if (tertiaryFee != null) {
                    if (remainingFee == null) {
                        remainingFee = tertiaryFee;
                    } else {
                        remainingFee = remainingFee + tertiaryFee;
                    }

                    tertiaryFee = null;
                }
            }

        }

    /**
     * Returns null when no code yields a value, so callers can tell "no data" apart from a sum of
     * 0. Codes with no data, null or empty text, or text Integer.parseInt rejects add nothing.
     * Example: codes [110, 210] with texts "3000" and "abc" return 3000.
     */
    public static Integer sumFeeCodes(MonthData data, List<String> feeCodes) {
        Integer total = null;

        for (String feeCode: feeCodes) {
            Integer feeValue = null;

            // The labelled blocks serve only as early exits: break lookup and break parsed both
            // leave feeValue as it is and go on to the summing step.
            parsed: {
                lookup: {
                    if (data != null && data.getData() != null) {
                        String feeText = null;
                        switch (feeCode) {
                            case "110":
                                feeText = data.getData().getFeeBasic();
                                break;
                            case "210":
                                feeText = data.getData().getFeeCall();
                                break;
                            case "310":
                                feeText = data.getData().getFeePacket();
                                break;
                            case "410":
                                feeText = data.getData().getFeeEtc();
                                break;
                            case "500":
                                feeText = data.getData().getFeeTerminal();
                                break;
                            case "600":
                                feeText = data.getData().getFeePayment();
                                break;
                            case "660":
                                feeText = data.getData().getFeeDenkiBasic();
                                break;
                            case "670":
                                feeText = data.getData().getFeeDenkiEnergy();
                                break;
                            case "680":
                                feeText = data.getData().getFeeDenkiSurcharge();
                                break;
                            case "700":
                                feeText = data.getData().getFeeTax();
                                break;
                            case "910":
                                feeText = data.getData().getFeeCharge();
                                break;
                            default:
                                // Any code not listed above is looked up in the others data; with
                                // no others data or an empty category list, the code contributes
                                // nothing.
                                if (data.getOthersData() == null) {
                                    break lookup;
                                }

                                List<MonthData.FeeDetail> feeDetails = data.getOthersData().getCategoryDetail();
                                if (feeDetails == null || feeDetails.isEmpty()) {
                                    break lookup;
                                }

                                for (MonthData.FeeDetail feeDetail: feeDetails) {
                                    // The first category whose categoryDiv equals the code
                                    // supplies the text; later entries with the same code are
                                    // ignored, since the break ends only this loop.
                                    if (TextUtils.equals(feeDetail.getCategoryDiv(), feeCode)) {
                                        feeText = feeDetail.getCategoryTotal();
                                        break;
                                    }
                                }
                        }

                        if (!TextUtils.isEmpty(feeText)) {
                            try {
                                feeValue = Integer.parseInt(feeText);
                                break parsed;
                            } catch (NumberFormatException ignore) {
                                break parsed;
                            }
                        }
                    }
                }
            }

            if (feeValue != null) {
                if (total == null) {
                    total = feeValue;
                } else {
                    total += feeValue;
                }
            }
        }

        return total;
    }

    /**
     * True when at least one bucket is non-null, even if its value is 0 or negative.
     */
    public final boolean hasAnyFee() {
        int feeCount = 0;
        feeCount += totalFee != null ? 1 : 0;
        feeCount += secondaryFee != null ? 1 : 0;
        feeCount += tertiaryFee != null ? 1 : 0;
        feeCount += remainingFee != null ? 1 : 0;
        return feeCount >= 1;
    }

}
