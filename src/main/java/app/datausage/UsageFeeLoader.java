/*
 * Fetches usage-fee data from a fee-detail API and turns it into maps for display. requestUsageFee
 * stores the summary body in profile.usageJson. requestUsageMonths and requestLineMonths read that
 * body's useyearmonthinfo_list to choose claim months, then store the aggregate response in
 * profile.usageBody and each per-line response in profile.lineResponses. parseUsageData, or
 * showItems, parses usageBody through parseUsageFeeBasic into a caller's map and the two
 * claim-month maps; for some connect types it also parses the line responses through
 * parseBreakdownList into lineDataById. The methods hand data to each other only through the
 * inherited profile and account, so the summary fetch comes before the month requests, and those
 * come before the parsing.
 */
package app.datausage;

import app.widget.ApiEndpoint;
import app.widget.UrlHelper;
import app.widget.UrlTable;

import app.util.UserProfile;

import app.util2.AppUtils;
import app.util2.NotificationHelper;

import app.prefs.AppPreferences;
import app.prefs.PagePaths;

import api.ConnectType;
import api.StringApiResult;

import android.content.Context;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.ChildInfoCache;
import jp.co.ixvano.mydocomo.model.FeeDetail;
import jp.co.ixvano.mydocomo.model.MappingTableUtils;
import jp.co.ixvano.mydocomo.model.UsageCache;

import common.BaseDataModel;
import common.MetadataRepo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

/**
 * Extends ApiRequest; the context, profile and account the methods use are inherited from it. The
 * public maps and lists are filled by the request and parse methods and read by callers
 * afterwards. The methods here add to selectedIndexes and the three month maps without clearing
 * them, so one instance gathers results across calls: a repeated month key replaces its value and
 * a new key sits beside the old ones.
 */
public final class UsageFeeLoader extends ApiRequest {
    /**
     * Pattern code sent by requestUsageFee for the summary request.
     */
    private static final String REQUEST_DETAIL_CODE = "0002";
    /**
     * Request div sent by requestUsageMonths; findConfirmDiv and putParentDiv also compare
     * useaggregatediv against this value.
     */
    private static final String REQUEST_DIV_BREAKDOWN = "3";
    /**
     * Request div sent with each per-line request in requestLineMonths.
     */
    private static final String REQUEST_DIV_LINE_BREAKDOWN = "1";
    /**
     * Pattern code sent with each per-line request in requestLineMonths.
     */
    private static final String REQUEST_LINE_INFO_CODE = "0004";
    /**
     * Pattern code sent with the single aggregate request in requestUsageMonths.
     */
    private static final String REQUEST_LINE_INFO_DETAIL_CODE = "0005";

    /**
     * Replaced on each requestUsageMonths call. It holds getPreviousMonth of every aggregate-3
     * month whose confirm div was exactly 0 in lineMonthsPrevious and is 1 now, in ascending
     * claim-month order.
     */
    public ArrayList selectedMonthList = new ArrayList();
    /**
     * Holds, for those same months, their zero-based position in ascending claim-month order over
     * all aggregate-3 months. Example: with months 202401, 202402 and 202403, where only 202403 is
     * newly confirmed, the value 2 is added. requestUsageMonths adds to this list and does not
     * replace it.
     */
    public final ArrayList selectedIndexes = new ArrayList();
    /**
     * Filled by parseUsageFeeBasic for breakdown entries with aggregate div 1 and a non-empty
     * claim month; a repeated month replaces the earlier UsageCache.
     */
    public final LinkedHashMap singleLineMonthData = new LinkedHashMap(); // claim month -> UsageCache (aggregate div 1)
    /**
     * Filled by parseUsageFeeBasic; each UsageCache also carries use_confirm_div, and the entry
     * with the greatest key supplies the values copied into the shown map.
     */
    public final LinkedHashMap monthDataByClaimMonth = new LinkedHashMap(); // claim month -> UsageCache (aggregate div 3)
    /**
     * Filled by parseBreakdownList. Several lines with the same claim month share one
     * ChildInfoCache, whose collection grows in response order.
     */
    public final HashMap lineDataById = new HashMap(); // claim month -> ChildInfoCache
    /**
     * Replaced on each requestUsageMonths call. It holds aggregate-3 months confirmed now (div 1)
     * whose previous div was missing, empty or 0. Unlike selectedMonthList, it therefore also
     * takes months that lineMonthsPrevious never held.
     */
    public ArrayList selectedMonthKeys = new ArrayList();

    /**
     * Only passes its arguments to ApiRequest; no request is sent and no field is filled here.
     */
    public UsageFeeLoader(final Context context, final UserProfile profile, final MetadataRepo metadata) {
        super(context, profile, metadata);
    }

    /**
     * Changes feeDetail in place. With breakdown div 2 or 3 and a non-empty value, "1,200" becomes
     * "(1,200)" and "-300" becomes "(-300)". Any other div, null included, leaves the value
     * unchanged. Every caller checks isDisplayable first, so a div-4 row never gets here.
     */
    public static void addParenthesesIfNeeded(final String breakdownDiv, final FeeDetail feeDetail) {
        if (!TextUtils.isEmpty(feeDetail.value)) {
            if (Objects.equals(breakdownDiv, "2") || Objects.equals(breakdownDiv, "3")) {
                feeDetail.value = new StringBuffer("(").append(feeDetail.value).append(")").toString();
            }
        }
    }

    /**
     * Decides whether a detail row joins any list. A null or empty div and div 4 are hidden; every
     * other value, 2 and 3 included, is shown.
     */
    public static boolean isDisplayable(final String breakdownDiv) {
        if (TextUtils.isEmpty(breakdownDiv)) {
            return false;
        }
        return !Objects.equals(breakdownDiv, "4");
    }

    /**
     * Turns null into "", so a category title stored by the parsers is never null once that
     * category had an amount.
     */
    public static String emptyIfNull(final String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * Returns the useconfirmdiv of the first entry in the given object's useyearmonthinfo_list
     * that matches three things: claim month equal to claimMonth, aggregate div 3, and uselineid
     * equal to the phoneNumber argument. Returns null for an empty month or id, a missing or empty
     * list, no match, or any JSONException; a match that lacks useconfirmdiv also gives null.
     * parseUsageFeeBasic passes a breakdown entry's line id as phoneNumber.
     */
    public static String findConfirmDiv(final JSONObject root, final String claimMonth, final String phoneNumber) {
        if (TextUtils.isEmpty(claimMonth)) return null;
        if (TextUtils.isEmpty(REQUEST_DIV_BREAKDOWN)) return null;
        if (TextUtils.isEmpty(phoneNumber)) return null;

        // useyearmonthinfo_list.useyearmonthinfokey :
        //  .useclaimyearmonth
        //  .useconfirmdiv
        //  .useaggregatediv
        try {
            // isNull is true both for an absent key and for a JSON null, so either case skips the
            // scan and returns null.
            if (!root.isNull("useyearmonthinfo_list")) {
                final JSONArray infoListArray = root.getJSONArray("useyearmonthinfo_list");
                if (infoListArray.length() == 0) return null;
                // Fields missing from an entry stay null, and TextUtils.equals(null, x) is false
                // for any non-null x, so such an entry cannot match the non-empty arguments.
                for (int i = 0, n = infoListArray.length(); i < n; ++i) {
                    final JSONObject infoObj = infoListArray.getJSONObject(i);
                    String aggregateDiv = null;
                    String claimYearMonth = null;
                    String confirmDiv = null;

                    if (!infoObj.isNull("useyearmonthinfokey")) {
                        final JSONObject infoKey = infoObj.getJSONObject("useyearmonthinfokey");
                        if (!infoKey.isNull("useclaimyearmonth"))
                            claimYearMonth = infoKey.getString("useclaimyearmonth");
                        if (!infoKey.isNull("useconfirmdiv"))
                            confirmDiv = infoKey.getString("useconfirmdiv");
                        if (!infoKey.isNull("useaggregatediv"))
                            aggregateDiv = infoKey.getString("useaggregatediv");
                    }
                    String usePhoneNumber = null;
                    if (!infoObj.isNull("uselineinfo")) {
                        final JSONObject infoLine = infoObj.getJSONObject("uselineinfo");
                        if (!infoLine.isNull("uselineid"))
                            usePhoneNumber = infoLine.getString("uselineid");
                    }

                    if (TextUtils.equals(claimYearMonth, claimMonth)
                        && TextUtils.equals(aggregateDiv, REQUEST_DIV_BREAKDOWN)
                        && TextUtils.equals(usePhoneNumber, phoneNumber)) {
                        // The first match wins; later entries for the same month and line are
                        // never read.
                        return confirmDiv;
                    }
                }
            }
        } catch (final JSONException ignored) {
        }
        return null;
    }

    /**
     * The negation of TextUtils.isEmpty: false for null and "", true otherwise. A single space
     * counts as not empty.
     */
    public static boolean isNotEmpty(final String value) {
        boolean result = false;
        if (!TextUtils.isEmpty(value)) result = true;
        return result;
    }

    /**
     * Copies the month's fee_payment total, as the parsers stored it (with a leading "-" when the
     * sign was 1), into the shown map under its pay key. When the month has no payment total, the
     * shown map keeps whatever it already held under that key.
     */
    public static void putPaymentFee(final UsageCache monthData, final HashMap monthDataToShow) {
        final HashMap dataMap = monthData.data;
        if (dataMap == null) return;
        final String fee_payment = (String) dataMap.get("fee_payment");

        if (fee_payment != null) {
            monthDataToShow.put("docomo_pay", fee_payment);
        }
    }

    /**
     * Looks for basic fee entries whose width-normalized key contains the text and stores
     * their value under the discount key. A later match overwrites an earlier one, and a null
     * value is stored as empty.
     */
    public static void putDcardDiscount(final UsageCache monthData, final HashMap monthDataToShow) {
        // Returns at once when the month has no data map, even if it has detail rows.
        if (monthData.data == null) return;
        // fee_basic holds the displayable category-110 rows built by the parsers, so a div-2 or
        // div-3 row arrives here with its value already in parentheses.
        final ArrayList basicList = (ArrayList) monthData.getDetail().get("fee_basic");
        if (basicList != null && basicList.size() > 0) {
            final Iterator basicItr = basicList.iterator();
            while (basicItr.hasNext()) {
                final FeeDetail basicDetail = (FeeDetail) basicItr.next();
                final String key = basicDetail.key;
                // The key is passed through AppUtils.normalizeWidth before the substring test, and
                // the test is case-sensitive because ignoreCase is false. Rows with an empty key
                // are skipped.
                if (!TextUtils.isEmpty(key)
                        && StringsKt.contains(AppUtils.normalizeWidth(3, key), "d\u30ab\u30fc\u30c9\u304a\u652f\u6255\u5272", false)) {
                    String dcardValue = basicDetail.value;
                    if (dcardValue == null) {
                        dcardValue = "";
                    }
                    monthDataToShow.put("dcard_payment_discount_amount", dcardValue);
                }
            }
        }
    }

    /**
     * Reads the terminal (category 500) detail rows of one month and derives two shown values from
     * their extra and key texts: installments left and the remaining installment amount. Each row
     * is first tested against the count pattern, and only a row that fails it is tested for an
     * amount. Each value comes from the first row that matches its pattern; a further match turns
     * it into "-1".
     */
    public static void putInstallmentInfo(final UsageCache monthData, final HashMap monthDataToShow) {
        final ArrayList terminalList = (ArrayList) monthData.getDetail().get("fee_terminal");

        // Removed first so values from an earlier call on the same map cannot survive. On return
        // the count key may be absent, while the amount key is always present.
        monthDataToShow.remove("installment_left_times");
        monthDataToShow.remove("installment_amount");
        if (terminalList != null && terminalList.size() > 0) {
            final Iterator terminalItr = terminalList.iterator();

            while (terminalItr.hasNext()) {
                final FeeDetail terminalDetail = (FeeDetail) terminalItr.next();
                final String extra = terminalDetail.extra;
                // Rows without extra text are skipped whatever their key holds.
                if (!TextUtils.isEmpty(extra)) {
                    // Captures a used count (group 1) and a total count (group 3) around fixed
                    // text; each count may use ASCII or full-width digits. The pattern is compiled
                    // again for each row.
                    final Pattern p_terminal_times = Pattern.compile("^([0-9\uff10-\uff19]+)(\u56de\u76ee\u306e\u3054\u8acb\u6c42\u3067\u3059\u3002[\\(\uff08]\u5168)([0-9\uff10-\uff19]+)(\u56de[\\)\uff09])");
                    final Matcher matcher = p_terminal_times.matcher(extra == null ? "" : extra);
                    if (matcher.find()) {
                        if (!monthDataToShow.containsKey("installment_left_times")) {
                            // Example: groups "3" and "24" give 24 - 3 = 21, stored as "21". Both
                            // groups go through AppUtils.normalizeWidth before Integer.valueOf.
                            final Integer totalTimes = Integer.valueOf(AppUtils.normalizeWidth(2, matcher.group(3)));
                            final Integer usedTimes = Integer.valueOf(AppUtils.normalizeWidth(2, matcher.group(1)));
                            final int leftTimes = totalTimes - usedTimes;
                            monthDataToShow.put("installment_left_times", String.valueOf(leftTimes));
                        } else {
                            // A second row carrying a count turns the stored value into "-1", and
                            // any further row keeps it "-1".
                            monthDataToShow.put("installment_left_times", "-1");
                        }
                    } else {
                        // The key must start with fixed text holding two numbers (ASCII or
                        // full-width) between fixed words. The extra must start with an amount of
                        // digits and ASCII or full-width commas, followed by fixed text.
                        final Pattern p_terminal_amount_prefix = Pattern.compile("^\u3054\u8acb\u6c42\u306f[0-9\uff10-\uff19]+\u5e74[0-9\uff10-\uff19]+\u6708\u8acb\u6c42\u8fc4\u3067\u3001\u5206\u5272\u652f\u6255\u91d1\u6b8b\u984d\u306f");
                        final Pattern p_terminal_amount = Pattern.compile("^([0-9\uff10-\uff19,\uff0c]+)\u5186\u3067\u3059\u3002");
                        final Matcher matcher2 = p_terminal_amount.matcher(extra == null ? "" : extra);
                        if (matcher2.find()) {
                            if (!TextUtils.isEmpty(terminalDetail.key)) {
                                final String key = terminalDetail.key;
                                // Both tests must pass; an amount found in extra without the
                                // matching key prefix is ignored.
                                if (p_terminal_amount_prefix.matcher(key).find()) {
                                    if (!monthDataToShow.containsKey("installment_amount")) {
                                        // The amount is kept as written, commas and full-width
                                        // digits included, such as "12,000"; no conversion to a
                                        // number happens here.
                                        String group = matcher2.group(1);
                                        if (group == null) {
                                            group = "";
                                        }
                                        monthDataToShow.put("installment_amount", group);
                                    } else {
                                        monthDataToShow.put("installment_amount", "-1");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Makes sure the shown map always has the amount key, holding "" when no row matched.
        if (!monthDataToShow.containsKey("installment_amount")) {
            monthDataToShow.put("installment_amount", "");
        }
    }

    // Puts the parent division (useparentdiv) of the given line: among the entries with aggregate div 3,
    // that line id and confirm div 1 or 4, the one with the latest claim month wins.
    public static void putParentDiv(final JSONObject root, final String parentPhoneNumber, final HashMap parentDiv) {
        // An empty line id leaves the map unchanged. parseUsageFeeBasic passes null here when no
        // aggregate-3 breakdown had a line id.
        if (TextUtils.isEmpty(parentPhoneNumber)) {
            return;
        }
        try {
            if (!root.isNull("useyearmonthinfo_list")) {
                final JSONArray infoListArray = root.getJSONArray("useyearmonthinfo_list");
                if (infoListArray.length() == 0) {
                    return;
                }
                String result = null;
                String lastClaimYearMonth = null;
                for (int i = 0, n = infoListArray.length(); i < n; ++i) {
                    JSONObject infoObj = infoListArray.getJSONObject(i);
                    String aggregateDiv = null;
                    String claimYearMonth = null;
                    String confirmDiv = null;

                    if (!infoObj.isNull("useyearmonthinfokey")) {
                        final JSONObject infoKey = infoObj.getJSONObject("useyearmonthinfokey");
                        if (!infoKey.isNull("useclaimyearmonth"))
                            claimYearMonth = infoKey.getString("useclaimyearmonth");
                        if (!infoKey.isNull("useconfirmdiv"))
                            confirmDiv = infoKey.getString("useconfirmdiv");
                        if (!infoKey.isNull("useaggregatediv"))
                            aggregateDiv = infoKey.getString("useaggregatediv");
                    }
                    String usePhoneNumber = null;
                    if (!infoObj.isNull("uselineinfo")) {
                        final JSONObject infoLine = infoObj.getJSONObject("uselineinfo");
                        if (!infoLine.isNull("uselineid"))
                            usePhoneNumber = infoLine.getString("uselineid");
                    }

                    // Ties go to the later entry because the test is <= 0. Example: entries for
                    // 202402 with div 1 and 202403 with div 4 both qualify, and 202403 wins as the
                    // greater month. An entry with no claim month compares as "", so it can only
                    // win while no earlier match has produced a result.
                    if (TextUtils.equals(aggregateDiv, REQUEST_DIV_BREAKDOWN)
                        && TextUtils.equals(usePhoneNumber, parentPhoneNumber)
                        && !TextUtils.isEmpty(confirmDiv)
                        && (TextUtils.equals(confirmDiv, "1") || TextUtils.equals(confirmDiv, "4"))
                        && (result == null || lastClaimYearMonth == null || lastClaimYearMonth.compareTo(claimYearMonth == null ? "" : claimYearMonth) <= 0)) {
                        if (!infoObj.isNull("useclaiminfo")) {
                            final JSONObject infoClaim = infoObj.getJSONObject("useclaiminfo");
                            if (!infoClaim.isNull("useclaimconfirminfo")) {
                                final JSONObject infoConfirm = infoClaim.getJSONObject("useclaimconfirminfo");
                                if (!infoConfirm.isNull("useparentdiv")) {
                                    if (!TextUtils.isEmpty(infoConfirm.getString("useparentdiv"))) {
                                        result = infoConfirm.getString("useparentdiv");
                                    }
                                }
                            }
                        }
                        // Updated even when this entry had no useparentdiv. A newer entry without
                        // one therefore keeps the result from an older month, yet still blocks
                        // older entries read after it.
                        lastClaimYearMonth = claimYearMonth;
                    }
                }
                // Only a non-empty result is written, under use_parent_div; a null map is accepted
                // and then nothing is written.
                if (parentDiv != null && !TextUtils.isEmpty(result)) {
                    parentDiv.put("use_parent_div", result);
                }
            }
        } catch (final JSONException ignored) {
        }
    }

    /**
     * Asks for the aggregate breakdown of selected claim months and records which months have
     * become confirmed. It reads profile.usageJson and picks months from the aggregate-3 and
     * aggregate-1 entries according to updateType and the two caller maps. It keeps at most six
     * months and sends them as one joined parameter. lineMonthsPrevious maps claim month to the
     * confirm div seen before; a month in lineMonthsInProgress is not added from the aggregate-1
     * entries. Returns the API result, or a fresh result with status 0 when no month qualifies.
     */
    public final StringApiResult requestUsageMonths(final ConnectType type, final TreeMap lineMonthsPrevious,
                                                    final TreeMap lineMonthsInProgress,
                                                    final String updateType) {
        StringApiResult result = new StringApiResult();
        final LinkedHashMap params = new LinkedHashMap();

        params.put("requestpatterncode", REQUEST_LINE_INFO_DETAIL_CODE);
        params.put("usagefeerequestdiv", REQUEST_DIV_BREAKDOWN);

        final UserProfile profile = this.profile;
        final String usageJson = profile.usageJson;

        // claim month -> confirm div of the entries with aggregate div 3
        final TreeMap all = new TreeMap();
        try {
            // A null body becomes "", which JSONObject rejects with a JSONException, so with no
            // stored summary both month maps stay empty and no request is sent.
            final JSONObject root = new JSONObject(usageJson == null ? "" : usageJson);
            if (!root.isNull("data")) {
                final JSONObject data = root.getJSONObject("data");
                if (!data.isNull("useyearmonthinfo_list")) {
                    final JSONArray infoListArray = data.getJSONArray("useyearmonthinfo_list");
                    for (int i = 0, n = infoListArray.length(); i < n; ++i) {
                        final JSONObject infoObj = infoListArray.getJSONObject(i);
                        // Entries without a key object or aggregate div are skipped. When a claim
                        // month repeats, the confirm div of its last entry is kept.
                        if (infoObj.isNull("useyearmonthinfokey")) continue;
                        final JSONObject infoKey = infoObj.getJSONObject("useyearmonthinfokey");
                        if (infoKey.isNull("useaggregatediv")) continue;
                        final String aggregateDiv = infoKey.getString("useaggregatediv");
                        if (TextUtils.isEmpty(aggregateDiv)) continue;
                        if ("3".equals(aggregateDiv)) {
                            String claimYearMonth = null;
                            String confirmDiv = null;
                            if (!infoKey.isNull("useclaimyearmonth"))
                                claimYearMonth = infoKey.getString("useclaimyearmonth");
                            if (!infoKey.isNull("useconfirmdiv"))
                                confirmDiv = infoKey.getString("useconfirmdiv");
                            if (!TextUtils.isEmpty(claimYearMonth) && !TextUtils.isEmpty(confirmDiv)) {
                                all.put(claimYearMonth, confirmDiv);
                            }
                        }
                    }
                }
            }
        } catch (final JSONException e) {
            // A malformed entry discards every month collected so far instead of keeping a partial
            // map.
            all.clear();
        }

        // claim month -> confirm div of the entries with aggregate div 1
        final String usageFeeHistoryStatus = profile.usageJson;
        // Parses the same profile.usageJson a second time, this time for aggregate div 1, into its
        // own sorted map.
        final TreeMap single = new TreeMap();
        try {
            final JSONObject root = new JSONObject(usageFeeHistoryStatus == null ? "" : usageFeeHistoryStatus);
            if (!root.isNull("data")) {
                final JSONObject data = root.getJSONObject("data");
                if (!data.isNull("useyearmonthinfo_list")) {
                    final JSONArray infoListArray = data.getJSONArray("useyearmonthinfo_list");
                    for (int i = 0, n = infoListArray.length(); i < n; ++i) {
                        final JSONObject infoObj = infoListArray.getJSONObject(i);
                        if (!infoObj.isNull("useyearmonthinfokey")) {
                            final JSONObject infoKey = infoObj.getJSONObject("useyearmonthinfokey");
                            if (!infoKey.isNull("useaggregatediv")) {
                                final String aggregateDiv = infoKey.getString("useaggregatediv");
                                if (!TextUtils.isEmpty(aggregateDiv) && "1".equals(aggregateDiv)) {
                                    String claimYearMonth = null;
                                    String confirmDiv = null;
                                    if (!infoKey.isNull("useclaimyearmonth"))
                                        claimYearMonth = infoKey.getString("useclaimyearmonth");
                                    if (!infoKey.isNull("useconfirmdiv"))
                                        confirmDiv = infoKey.getString("useconfirmdiv");
                                    if (!TextUtils.isEmpty(claimYearMonth) && !TextUtils.isEmpty(confirmDiv)) {
                                        single.put(claimYearMonth, confirmDiv);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            single.clear();
        }

        final TreeMap requestMonths = new TreeMap();
        // Example for manual_update: all = {202402:1, 202403:0} and single = {202403:1, 202404:0}
        // give 202402 and 202403. 202404 is left out because its single-line div is not 1. The
        // value stored for 202403 becomes 1, but only the keys are sent.
        if (TextUtils.equals(updateType, "manual_update")) {
            requestMonths.putAll(all);
            for (final Map.Entry entry : (Set<Map.Entry>) single.entrySet()) {
                final String claimYearMonth = (String) entry.getKey();
                final String confirmDiv = (String) entry.getValue();
                if ("1".equals(confirmDiv)) {
                    requestMonths.put(claimYearMonth, confirmDiv);
                }
            }
        } else {
            // Example for other update types: all = {202401:1, 202402:1, 202403:0} with previous
            // {202401:1, 202402:0} drops 202401, which was confirmed before and is not the latest.
            // It keeps 202402, newly confirmed, and 202403, the latest month, which is always
            // kept.
            requestMonths.putAll(all);
            // Aggregate-1 months are added only when some aggregate-3 month exists; with none,
            // this branch requests nothing.
            if (!requestMonths.isEmpty()) {
                final String lastMonth = (String) requestMonths.lastKey();
                // drop already confirmed months except the latest one
                for (final Map.Entry entry : (Set<Map.Entry>) all.entrySet()) {
                    final String claimYearMonth = (String) entry.getKey();
                    final String previousDiv = (String) lineMonthsPrevious.get(claimYearMonth);
                    if (!Objects.equals(lastMonth, claimYearMonth) && "1".equals(previousDiv)) {
                        requestMonths.remove(claimYearMonth);
                    }
                }
                for (final Map.Entry entry : (Set<Map.Entry>) single.entrySet()) {
                    final String claimYearMonth = (String) entry.getKey();
                    final String confirmDiv = (String) entry.getValue();
                    // Only confirmed months absent from lineMonthsInProgress are added. For
                    // example, single {202404:1} with 202404 not in that map adds 202404.
                    if (!lineMonthsInProgress.containsKey(claimYearMonth) && "1".equals(confirmDiv)) {
                        requestMonths.put(claimYearMonth, confirmDiv);
                    }
                }
            }
        }
        // request at most the latest six months
        while (requestMonths.size() > 6) {
            // TreeMap orders yyyyMM strings by date, so firstKey is the oldest month. Eight months
            // from 202301 to 202308 leave 202303 to 202308.
            requestMonths.remove((String) requestMonths.firstKey());
        }

        // months that became confirmed since the previous request
        final ArrayList monthList = new ArrayList();
        // index counts positions in all, not in requestMonths, so a month cut by the six-month cap
        // still gets its index.
        int index = 0;
        for (final Map.Entry entry : (Set<Map.Entry>) all.entrySet()) {
            final String claimYearMonth = (String) entry.getKey();
            final String confirmDiv = (String) entry.getValue();
            // Needs a previous div of exactly 0; a month absent from lineMonthsPrevious is not
            // counted here.
            if ("0".equals((String) lineMonthsPrevious.get(claimYearMonth)) && "1".equals(confirmDiv)) {
                selectedIndexes.add(Integer.valueOf(index));
                monthList.add(AppUtils.getPreviousMonth(claimYearMonth));
            }
            index++;
        }
        selectedMonthList = monthList;
        selectedMonthKeys = new ArrayList();
        for (final Map.Entry entry : (Set<Map.Entry>) all.entrySet()) {
            final String claimYearMonth = (String) entry.getKey();
            final String confirmDiv = (String) entry.getValue();
            final String previousDiv = (String) lineMonthsPrevious.get(claimYearMonth);
            // Skips when the previous div is a non-empty value other than 0, or when the current
            // div is not 1. Example: previous {202402:0} with all {202402:1, 202403:1} keeps both
            // here, because 202403 has no previous div. selectedMonthList above takes only 202402.
            if (!TextUtils.isEmpty(previousDiv) && !"0".equals(previousDiv) || !"1".equals(confirmDiv)) {
                continue;
            }
            selectedMonthKeys.add(claimYearMonth);
        }

        // Claim months are joined in ascending order with no separator, such as "202402202403".
        final StringBuffer buffer = new StringBuffer();
        for (final Map.Entry entry : (Set<Map.Entry>) requestMonths.entrySet()) {
            buffer.append((String) entry.getKey());
        }
        // With nothing selected, no request is sent: the result gets status 0 and
        // profile.usageBody keeps its earlier value.
        if (buffer.length() > 0) {
            params.put("usagefeerequestyearmonth", buffer.toString());
            final AccountStorage account = this.account;
            if (account != null) {
                account.getCookieText();
            }
            // The URL is built from the fixed path through UrlHelper. The Referer header comes
            // from UrlTable and is "" when that lookup returns null.
            final String apiUrl = UrlHelper.INSTANCE.buildUrl(context, "/get_usage_fee_cont_0004.json", ApiEndpoint.REQUEST_FEE_DETAIL_API);
            final LinkedHashMap headers = new LinkedHashMap();
            final String apiURL = UrlTable.getApiUrl(context, ApiEndpoint.REFERER_UNIVERSAL_API);
            final NotificationHelper helper = MyDocomoApplication.helper;
            headers.put("Referer", apiURL == null ? "" : apiURL);
            result = ApiRequest.executeRequest(this, apiUrl, params, type, 0, headers, true, null, false, false, 456);
            // Stored whatever the status. parseUsageData and showItems later read it through
            // parseUsageFeeBasic.
            profile.usageBody = result.body;
        } else {
            result.status = 0;
        }
        return result;
    }

    /**
     * Sends one request per other line, each for that line's chosen claim months. From
     * profile.usageJson it collects aggregate-3 entries that have a claim month, a line id and a
     * claim amount for a telephone number other than the user's own. prevs maps line id to the
     * months requested before; for those lines, allMonths picks either every month or only the
     * latest plus newly confirmed ones. Each response body is appended to profile.lineResponses
     * for parseBreakdownList.
     */
    public final StringApiResult requestLineMonths(final ConnectType type, final TreeMap prevs, final boolean allMonths) {
        final StringApiResult mainResult = new StringApiResult();
        final LinkedHashMap params = new LinkedHashMap();
        final UserProfile profile = this.profile;
        // Falls back to the summary that requestUsageFee cached on the account when the profile
        // has none.
        if (AppUtils.isNullOrEmpty(profile.usageJson)) {
            final AccountStorage storage = this.account;
            if (storage != null && !AppUtils.isNullOrEmpty(storage.usageFeeJson)) {
                profile.usageJson = this.account.usageFeeJson;
            }
        }

        final String json = profile.usageJson;
        final AccountStorage account = this.account;
        // line id -> (claim month -> confirm div)
        final TreeMap linesMap = new TreeMap();
        try {
            final JSONObject root = new JSONObject(json == null ? "" : json);
            if (!root.isNull("data")) {
                final JSONObject data = root.getJSONObject("data");
                if (!data.isNull("useyearmonthinfo_list")) {
                    final JSONArray infoListArray = data.getJSONArray("useyearmonthinfo_list");
                    for (int i = 0, n = infoListArray.length(); i < n; i++) {
                        final JSONObject infoObj = infoListArray.getJSONObject(i);

                        String claimMonth = null;
                        String confirmDiv = null;
                        if (!infoObj.isNull("useyearmonthinfokey")) {
                            final JSONObject infoKey = infoObj.getJSONObject("useyearmonthinfokey");
                            if (!infoKey.isNull("useaggregatediv")) {
                                final String aggregateDiv = infoKey.getString("useaggregatediv");
                                // claimMonth is set only for aggregate div 3 entries; other
                                // entries keep null and are dropped below, though their confirm
                                // div is still read.
                                if (!TextUtils.isEmpty(aggregateDiv)
                                        && ("3".equals(aggregateDiv) && !infoKey.isNull("useclaimyearmonth"))) {
                                    claimMonth = infoKey.getString("useclaimyearmonth");
                                }
                                if (!infoKey.isNull("useconfirmdiv")) {
                                    confirmDiv = infoKey.getString("useconfirmdiv");
                                }
                            }
                        }

                        String usePhoneNumber = null;
                        String lineId = null;
                        if (!infoObj.isNull("uselineinfo")) {
                            final JSONObject infoLine = infoObj.getJSONObject("uselineinfo");
                            // The line id is read only when a telephone number exists, so an entry
                            // with a line id but no number is dropped.
                            if (!infoLine.isNull("usetelephonenumber")) {
                                usePhoneNumber = infoLine.getString("usetelephonenumber");
                                if (!infoLine.isNull("uselineid")) {
                                    lineId = infoLine.getString("uselineid");
                                }
                            }
                        }

                        String msn;
                        // The own number comes from profile.msn through
                        // BaseDataModel.getValueByKey, otherwise from the account. With neither,
                        // msn stays null and every numbered line counts as another line.
                        if (!AppUtils.isNullOrEmpty((String) profile.msn)) {
                            msn = BaseDataModel.getValueByKey("msn", (String) profile.msn);
                        } else if (account != null) {
                            msn = account.phoneNumber;
                        } else {
                            msn = null;
                        }

                        // claim amount of lines other than the own line
                        String usePayAmount = null;
                        // The amount is read only for a number different from msn. With msn A and
                        // entries for A and B, only B gets an amount, so A's entry is dropped
                        // below.
                        if (!TextUtils.isEmpty(usePhoneNumber) && (msn == null || !msn.equals(usePhoneNumber))
                                && !infoObj.isNull("useclaiminfo")) {
                            final JSONObject infoClaim = infoObj.getJSONObject("useclaiminfo");
                            if (!infoClaim.isNull("useclaimamount")) {
                                final JSONObject infoAmount = infoClaim.getJSONObject("useclaimamount");
                                if (!infoAmount.isNull("amount"))
                                    usePayAmount = infoAmount.getString("amount");
                                final String amountSign = !infoAmount.isNull("amountsign")
                                        ? infoAmount.getString("amountsign") : null;
                                // Sign 1 adds a minus, so "800" becomes "-800". The amount only
                                // decides whether the entry is kept; it is not stored.
                                if (!TextUtils.isEmpty(usePayAmount) && "1".equals(amountSign)) {
                                    usePayAmount = new StringBuffer("-").append(usePayAmount).toString();
                                }
                            }
                        }

                        // An entry is kept only when it has all three values: claim month, line id
                        // and amount.
                        if (TextUtils.isEmpty(claimMonth) || TextUtils.isEmpty(lineId) || TextUtils.isEmpty(usePayAmount)) {
                            continue;
                        }
                        // A repeated month for the same line replaces its confirm div. Lines are
                        // kept in a TreeMap, so they are requested in ascending line-id order.
                        if (linesMap.containsKey(lineId)) {
                            final TreeMap lineMonthsCurrent = (TreeMap) linesMap.get(lineId);
                            if (lineMonthsCurrent != null) {
                                lineMonthsCurrent.put(claimMonth, confirmDiv);
                            }
                        } else {
                            final TreeMap lineMonthsCurrent = new TreeMap();
                            lineMonthsCurrent.put(claimMonth, confirmDiv);
                            linesMap.put(lineId, lineMonthsCurrent);
                        }
                    }
                }
            }
        } catch (final JSONException e) {
            // A JSON error drops every line collected so far, so no line request is sent.
            linesMap.clear();
        }

        // narrow the months of the lines that were requested before
        for (final String lineId : (Set<String>) linesMap.keySet()) {
            // Lines absent from prevs keep every collected month and are not cut to six.
            if (prevs.containsKey(lineId)) {
                final Map lineMonthsCurrent = (TreeMap) linesMap.get(lineId);
                final TreeMap requestMonths = (TreeMap) prevs.get(lineId);
                final TreeMap todo = new TreeMap();
                if (lineMonthsCurrent != null) {
                    // allMonths requests every month of the line, subject only to the six-month
                    // cap below.
                    if (allMonths) {
                        todo.putAll(lineMonthsCurrent);
                    } else {
                        todo.putAll(lineMonthsCurrent);
                        if (!todo.isEmpty()) {
                            final String lastItem = (String) todo.lastKey();
                            for (final Map.Entry entry : (Set<Map.Entry>) lineMonthsCurrent.entrySet()) {
                                final String claimDate = (String) entry.getKey();
                                final String confirmDiv = (String) entry.getValue();
                                // Removes every month except the latest that was either requested
                                // before or is not confirmed (div 1). Example: months {202401:1,
                                // 202402:1, 202403:0}, with 202401 in prevs. 202401 goes because
                                // it was requested; 202402 stays; 202403 stays as the latest.
                                if (!Objects.equals(lastItem, claimDate)
                                        && (requestMonths != null && requestMonths.containsKey(claimDate)
                                        || !"1".equals(confirmDiv))) {
                                    todo.remove(claimDate);
                                }
                            }
                        }
                    }
                    // firstKey is the oldest month, so the newest six remain.
                    while (todo.size() > 6) {
                        todo.remove((String) todo.firstKey());
                    }
                }
                // Replacing the value of a key the TreeMap already holds does not change its
                // structure, so iterating keySet carries on.
                linesMap.put(lineId, todo);
            }
        }

        // A line whose month map is empty sends no request.
        for (final String lineId : (Set<String>) linesMap.keySet()) {
            final StringBuffer sb = new StringBuffer();
            final TreeMap lineMonthsCurrent = (TreeMap) linesMap.get(lineId);
            if (lineMonthsCurrent != null) {
                final Set claimMonths = lineMonthsCurrent.keySet();
                if (claimMonths != null) {
                    for (final String claimMonth : (Set<String>) claimMonths) {
                        sb.append(claimMonth);
                    }
                    if (sb.length() > 0) {
                        // params is shared by all lines, so it is cleared and refilled before each
                        // request.
                        params.clear();
                        params.put("requestpatterncode", REQUEST_LINE_INFO_CODE);
                        params.put("usagefeerequestdiv", REQUEST_DIV_LINE_BREAKDOWN);
                        params.put("usagefeerequestyearmonth", sb.toString());
                        params.put("usagefeerequestlineid", lineId);
                        params.toString();
                        "REQUEST_UW5001_DATA_CHILD UseLineId:".concat(lineId);

                        final AccountStorage lineAccount = this.account;
                        if (lineAccount != null) {
                            lineAccount.getCookieText();
                        }

                        final String apiUrl = UrlHelper.INSTANCE.buildUrl(context, "/get_usage_fee_cont_0004_2.json", ApiEndpoint.REQUEST_FEE_DETAIL_API);
                        final LinkedHashMap headers = new LinkedHashMap();
                        final String apiURL = UrlTable.getApiUrl(context, ApiEndpoint.REFERER_UNIVERSAL_API);
                        final NotificationHelper helper = MyDocomoApplication.helper;

                        String referer;
                        if (apiURL == null) {
                            referer = "";
                        } else {
                            referer = apiURL;
                        }
                        headers.put("Referer", referer);
                        final StringApiResult result = ApiRequest.executeRequest(this, apiUrl, params, type, 0, headers, true, null, false, false, 456);

                        // A body is appended, and its status copied, only while mainResult.status
                        // is 0. Once a response sets a non-zero status, the remaining lines are
                        // still requested, but their bodies are not appended.
                        if (mainResult.status == 0) {
                            ((ArrayList) profile.lineResponses).add(result.body);
                            mainResult.status = result.status;
                        }
                    }
                }
            }
        }

        // With no line to request, mainResult is returned as it was created.
        return mainResult;
    }

    /**
     * Fetches the usage summary with the detail pattern code and stores its body in
     * profile.usageJson, which requestUsageMonths and requestLineMonths read to choose months. The
     * account keeps a copy only for a non-null body. A call with no body therefore clears the
     * profile's summary but leaves the account's last copy, which requestLineMonths falls back to.
     */
    public final StringApiResult requestUsageFee(final ConnectType usageFeeRequestDetail) {
        final LinkedHashMap params = new LinkedHashMap();

        // Request detail usage fee
        params.put("requestpatterncode", REQUEST_DETAIL_CODE);

        final AccountStorage account = this.account;
        if (account != null) {
            account.getCookieText();
        }

        final String url = UrlHelper.INSTANCE.buildUrl(context, "/get_usage_fee_cont_0002.json", ApiEndpoint.REQUEST_FEE_DETAIL_API);
        final LinkedHashMap headers = new LinkedHashMap();

        final String apiURL = UrlTable.getApiUrl(context, ApiEndpoint.REFERER_UNIVERSAL_API);
        final NotificationHelper helper = MyDocomoApplication.helper;

        String referer;
        if (apiURL == null) {
            referer = "";
        } else {
            referer = apiURL;
        }
        headers.put("Referer", referer);

        final StringApiResult result = ApiRequest.executeRequest(this, url, params, usageFeeRequestDetail, 0, headers, true, null, false, false, 456);
        final String body = result.body;
        profile.usageJson = body;

        if (body != null) {
            final AccountStorage storage = this.account;
            if (storage != null) {
                storage.usageFeeJson = body;
            }
        }
        return result;
    }

    /**
     * Parses each per-line response collected by requestLineMonths into UsageCache entries and
     * files the aggregate-3 ones under lineDataById by claim month. Empty strings, and responses
     * without data or breakdowninfo_list, are skipped. A response that is not JSON is skipped
     * without affecting the others. Each breakdown entry is built with the same row rules as in
     * parseUsageFeeBasic and also gets telephonenumber and line_id.
     */
    public final void parseBreakdownList(final ArrayList jsonList) {
        for (String s : (ArrayList<String>) jsonList) {
            if (TextUtils.isEmpty(s)) continue;
            if (s == null) {
                s = "";
            }

            final JSONArray breakdownList;
            try {
                final JSONObject root = new JSONObject(s);
                if (root.isNull("data")) continue;
                final JSONObject data = root.getJSONObject("data");
                if (data.isNull("breakdowninfo_list")) continue;
                breakdownList = data.getJSONArray("breakdowninfo_list");
            } catch (final JSONException ignored) {
                continue;
            }

            // a parse error stops the remaining months of this response
            try {
                for (int i = 0, n = breakdownList.length(); i < n; i++) {
                    // Fresh lists and a fresh cache for every breakdown entry, so category rows
                    // never carry over between months or lines.
                    final UsageCache monthData = new UsageCache();
                    final JSONArray othersArray = new JSONArray();
                    final ArrayList basicList = new ArrayList();
                    final ArrayList callList = new ArrayList();
                    final ArrayList packetList = new ArrayList();
                    final ArrayList etcList = new ArrayList();
                    final ArrayList taxList = new ArrayList();
                    final ArrayList terminalList = new ArrayList();
                    final ArrayList paymentList = new ArrayList();
                    final ArrayList denkiBasicList = new ArrayList();
                    final ArrayList denkiEnergyList = new ArrayList();
                    final ArrayList denkiSurchargeList = new ArrayList();
                    final ArrayList notificationList = new ArrayList();
                    final ArrayList chargeList = new ArrayList();
                    ArrayList categoryDetailList = new ArrayList();
                    final JSONObject breakdownInfo = breakdownList.getJSONObject(i);

                    String claimMonth;
                    String confirmDiv;
                    String aggregateDiv;
                    // A missing key object leaves the claim month "" and both divs null; such an
                    // entry is built but never filed.
                    if (!breakdownInfo.isNull("breakdownyearmonthinfokey")) {
                        final JSONObject yearMonthInfoKey = breakdownInfo.getJSONObject("breakdownyearmonthinfokey");
                        if (!yearMonthInfoKey.isNull("breakdownclaimyearmonth")) {
                            claimMonth = yearMonthInfoKey.getString("breakdownclaimyearmonth");
                        } else {
                            claimMonth = "";
                        }
                        confirmDiv = !yearMonthInfoKey.isNull("breakdownconfirmdiv")
                                ? yearMonthInfoKey.getString("breakdownconfirmdiv") : null;
                        aggregateDiv = !yearMonthInfoKey.isNull("breakdownaggregatediv")
                                ? yearMonthInfoKey.getString("breakdownaggregatediv") : null;
                    } else {
                        claimMonth = "";
                        confirmDiv = null;
                        aggregateDiv = null;
                    }

                    String telephoneNumber;
                    String lineId;
                    if (!breakdownInfo.isNull("breakdownlineinfo")) {
                        final JSONObject lineInfo = breakdownInfo.getJSONObject("breakdownlineinfo");
                        telephoneNumber = !lineInfo.isNull("usetelephonenumber")
                                ? lineInfo.getString("usetelephonenumber") : null;
                        lineId = !lineInfo.isNull("uselineid") ? lineInfo.getString("uselineid") : null;
                    } else {
                        telephoneNumber = null;
                        lineId = null;
                    }

                    String basicTitle = null;
                    String basicFee = null;
                    String callTitle = null;
                    String callFee = null;
                    String packetTitle = null;
                    String packetFee = null;
                    String etcTitle = null;
                    String etcFee = null;
                    String terminalTitle = null;
                    String terminalFee = null;
                    String paymentTitle = null;
                    String paymentFee = null;
                    String denkiBasicTitle = null;
                    String denkiBasicFee = null;
                    String denkiEnergyTitle = null;
                    String denkiEnergyFee = null;
                    String denkiSurchargeTitle = null;
                    String denkiSurchargeFee = null;
                    String taxTitle = null;
                    String taxFee = null;
                    String chargeTitle = null;
                    String chargeFee = null;
                    String totalFee = null;
                    String totalLineNumber = null;

                    if (!breakdownInfo.isNull("breakdownlistinfo_list")) {
                        final JSONArray listInfoArray = breakdownInfo.getJSONArray("breakdownlistinfo_list");
                        listLoop:
                        for (int j = 0, listLength = listInfoArray.length(); j < listLength; j++) {
                            final JSONObject listInfo = listInfoArray.getJSONObject(j);
                            final String totalDiv = !listInfo.isNull("breakdowntotaldiv")
                                    ? listInfo.getString("breakdowntotaldiv") : null;
                            if (!Objects.equals("1", totalDiv) && !Objects.equals("3", totalDiv)) continue;

                            final String breakdownDiv = !listInfo.isNull("breakdowndiv")
                                    ? listInfo.getString("breakdowndiv") : null;
                            final String aggregationDiv = !listInfo.isNull("breakdownaggregationdiv")
                                    ? listInfo.getString("breakdownaggregationdiv") : null;
                            // A row without breakdownaggregationdiv is skipped. A row whose div is
                            // present but empty ends this entry's row loop further down.
                            if (aggregationDiv == null) continue;

                            String categoryItem;
                            String categoryAmount;
                            if (!listInfo.isNull("breakdowncategoryinfo")) {
                                final JSONObject categoryInfo = listInfo.getJSONObject("breakdowncategoryinfo");
                                categoryItem = !categoryInfo.isNull("breakdowncategoryitem")
                                        ? categoryInfo.getString("breakdowncategoryitem") : null;
                                if (!categoryInfo.isNull("breakdownamount")) {
                                    final JSONObject categoryItemTotal = categoryInfo.getJSONObject("breakdownamount");
                                    categoryAmount = !categoryItemTotal.isNull("amount")
                                            ? categoryItemTotal.getString("amount") : null;
                                    final String amountSign = !categoryItemTotal.isNull("amountsign")
                                            ? categoryItemTotal.getString("amountsign") : null;
                                    // Sign 1 turns "1,500" into "-1,500"; a sign 1 with an empty
                                    // amount changes nothing.
                                    if (isNotEmpty(categoryAmount) && Objects.equals("1", amountSign)) {
                                        categoryAmount = new StringBuffer("-").append(categoryAmount).toString();
                                    }
                                } else {
                                    categoryAmount = null;
                                }
                            } else {
                                categoryItem = null;
                                categoryAmount = null;
                            }

                            String detailItem;
                            String detailDetailItem;
                            String detailAmount;
                            if (!listInfo.isNull("detailbreakdowninfo")) {
                                final JSONObject detailRoot = listInfo.getJSONObject("detailbreakdowninfo");
                                detailItem = !detailRoot.isNull("detailbreakdownitem")
                                        ? detailRoot.getString("detailbreakdownitem") : null;
                                detailDetailItem = !detailRoot.isNull("detailbreakdowndetailitem")
                                        ? detailRoot.getString("detailbreakdowndetailitem") : null;
                                if (!detailRoot.isNull("detailbreakdownamount")) {
                                    final JSONObject detailAmountObj = detailRoot.getJSONObject("detailbreakdownamount");
                                    detailAmount = !detailAmountObj.isNull("amount")
                                            ? detailAmountObj.getString("amount") : null;
                                    final String amountSign = !detailAmountObj.isNull("amountsign")
                                            ? detailAmountObj.getString("amountsign") : null;
                                    if (isNotEmpty(detailAmount) && Objects.equals("1", amountSign)) {
                                        detailAmount = new StringBuffer("-").append(detailAmount).toString();
                                    }
                                } else {
                                    detailAmount = null;
                                }
                            } else {
                                detailItem = null;
                                detailDetailItem = null;
                                detailAmount = null;
                            }

                            FeeDetail feeDetail;
                            // A row with no detail item, amount or detail text gives no detail
                            // entry, but its category total is still used.
                            if (!isNotEmpty(detailItem) && !isNotEmpty(detailAmount) && !isNotEmpty(detailDetailItem)) {
                                feeDetail = null;
                            } else {
                                feeDetail = new FeeDetail();
                                // Category 999 rows keep the raw texts; every other category
                                // passes each non-empty text through AppUtils.normalizeText.
                                if (Objects.equals(aggregationDiv, "999")) {
                                    feeDetail.key = detailItem == null ? "" : detailItem;
                                    feeDetail.value = detailAmount == null ? "" : detailAmount;
                                    feeDetail.extra = detailDetailItem == null ? "" : detailDetailItem;
                                } else {
                                    feeDetail.key = isNotEmpty(detailItem) ? AppUtils.normalizeText(detailItem) : "";
                                    feeDetail.value = isNotEmpty(detailAmount) ? AppUtils.normalizeText(detailAmount) : "";
                                    feeDetail.extra = isNotEmpty(detailDetailItem) ? AppUtils.normalizeText(detailDetailItem) : "";
                                }
                            }

                            // Each fixed category stores a title and total and collects its
                            // displayable rows. When several rows carry a category amount, the
                            // last one wins, and its title is stored as "" if the item is missing.
                            if ("110".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    basicTitle = emptyIfNull(categoryItem);
                                    basicFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    basicList.add(feeDetail);
                                }
                            } else if ("210".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    callTitle = emptyIfNull(categoryItem);
                                    callFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    callList.add(feeDetail);
                                }
                            } else if ("310".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    packetTitle = emptyIfNull(categoryItem);
                                    packetFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    packetList.add(feeDetail);
                                }
                            } else if ("410".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    etcTitle = emptyIfNull(categoryItem);
                                    etcFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    etcList.add(feeDetail);
                                }
                            } else if ("500".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    terminalTitle = emptyIfNull(categoryItem);
                                    terminalFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    terminalList.add(feeDetail);
                                }
                            } else if ("600".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    paymentTitle = emptyIfNull(categoryItem);
                                    paymentFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    paymentList.add(feeDetail);
                                }
                            } else if ("660".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    denkiBasicTitle = emptyIfNull(categoryItem);
                                    denkiBasicFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    denkiBasicList.add(feeDetail);
                                }
                            } else if ("670".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    denkiEnergyTitle = emptyIfNull(categoryItem);
                                    denkiEnergyFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    denkiEnergyList.add(feeDetail);
                                }
                            } else if ("680".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    denkiSurchargeTitle = emptyIfNull(categoryItem);
                                    denkiSurchargeFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    denkiSurchargeList.add(feeDetail);
                                }
                            } else if ("700".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    taxTitle = emptyIfNull(categoryItem);
                                    taxFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    taxList.add(feeDetail);
                                }
                            } else if ("910".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    chargeTitle = emptyIfNull(categoryItem);
                                    chargeFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    chargeList.add(feeDetail);
                                }
                            } else if ("950".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    // Category 950 gives the overall total; it has no title and no
                                    // detail list.
                                    totalFee = categoryAmount;
                                }
                                // The line count is read only from total-div-1 rows. The first
                                // pattern is tried before the shorter second one, and the digits
                                // go through AppUtils.toHalfWidthAscii before being wrapped in
                                // parentheses with the suffix that matched. A later matching row
                                // replaces an earlier count.
                                if (Objects.equals("1", totalDiv) && isNotEmpty(detailDetailItem)) {
                                    // number of lines included in the total
                                    try {
                                        final Matcher m = Pattern.compile("([0-9\uff10-\uff19]{1,})\u56de\u7dda\u8acb\u6c42\u5206")
                                                .matcher(detailDetailItem == null ? "" : detailDetailItem);
                                        if (m.find()) {
                                            final String count = AppUtils.toHalfWidthAscii(m.group(1));
                                            totalLineNumber = new StringBuffer("(").append(count)
                                                    .append("\u56de\u7dda\u8acb\u6c42\u5206)").toString();
                                        } else {
                                            final Matcher m2 = Pattern.compile("([0-9\uff10-\uff19]{1,})\u56de\u7dda\u5206")
                                                    .matcher(detailDetailItem == null ? "" : detailDetailItem);
                                            if (m2.find()) {
                                                final String count = AppUtils.toHalfWidthAscii(m2.group(1));
                                                totalLineNumber = new StringBuffer("(").append(count)
                                                        .append("\u56de\u7dda\u5206)").toString();
                                            }
                                        }
                                    } catch (final Exception ignored) {
                                    }
                                }
                            } else if ("999".equals(aggregationDiv)) {
                                // Category 999 rows feed fee_notification only; they have no title
                                // or total.
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    notificationList.add(feeDetail);
                                }
                            } else {
                                // an empty category div ends this breakdown list
                                if (TextUtils.isEmpty(aggregationDiv)) {
                                    break listLoop;
                                }
                                // other categories are collected into others_data
                                if (PagePaths.statusCodes.contains(aggregationDiv)) {
                                    // Codes outside PagePaths.statusCodes are dropped. Consecutive
                                    // rows with the same code share one group, whose title and
                                    // total come from its first row. Only the last group is
                                    // compared, so codes A, A, B, A give three groups: A with both
                                    // rows, B, then A again.
                                    final JSONObject categoryRoot = new JSONObject();
                                    if (othersArray.length() > 0) {
                                        final JSONObject lastCategory = othersArray.getJSONObject(othersArray.length() - 1);
                                        if (Objects.equals(aggregationDiv, lastCategory.get("category_div"))) {
                                            if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                                addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                                categoryDetailList.add(feeDetail);
                                                // categoryDetailList is the list held by the last
                                                // group, so the row joins that group, and the group
                                                // is stored again at the same index.
                                                lastCategory.put("category_detail", categoryDetailList);
                                                othersArray.put(othersArray.length() - 1, lastCategory);
                                            }
                                        } else {
                                            categoryDetailList = new ArrayList();
                                            if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                                addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                                categoryDetailList.add(feeDetail);
                                            }
                                            categoryRoot.put("category_div", aggregationDiv);
                                            categoryRoot.put("category_title", categoryItem);
                                            categoryRoot.put("category_total", categoryAmount);
                                            categoryRoot.put("category_detail", categoryDetailList);
                                            othersArray.put(categoryRoot);
                                        }
                                    } else {
                                        categoryDetailList = new ArrayList();
                                        if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                            addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                            categoryDetailList.add(feeDetail);
                                        }
                                        categoryRoot.put("category_div", aggregationDiv);
                                        categoryRoot.put("category_title", categoryItem);
                                        categoryRoot.put("category_total", categoryAmount);
                                        categoryRoot.put("category_detail", categoryDetailList);
                                        othersArray.put(categoryRoot);
                                    }
                                }
                            }
                        }
                    }

                    // The title is a fixed prefix followed, in parentheses, by the month label
                    // that usageMonthOf makes from getPreviousMonth of the claim month.
                    final String usageMonth = usageMonthOf(AppUtils.getPreviousMonth(claimMonth));
                    // suffix holds the claim month; parseUsageFeeBasic later parses it as yyyyMM.
                    monthData.suffix = claimMonth;
                    monthData.getData().put("date_title",
                            new StringBuffer("\u3054\u5229\u7528\u984d(").append(usageMonth).append(")").toString());
                    if (isNotEmpty(confirmDiv)) {
                        monthData.getData().put("fee_total_confirm_div", confirmDiv);
                    }
                    // Titles are stored even when null, so every title key exists; totals and
                    // detail lists are stored only when non-empty.
                    monthData.getData().put("fee_basic_title", basicTitle);
                    if (isNotEmpty(basicFee)) {
                        monthData.getData().put("fee_basic", basicFee);
                    }
                    if (basicList.size() != 0) {
                        monthData.getDetail().put("fee_basic", basicList);
                    }
                    monthData.getData().put("fee_call_title", callTitle);
                    if (isNotEmpty(callFee)) {
                        monthData.getData().put("fee_call", callFee);
                    }
                    if (callList.size() != 0) {
                        monthData.getDetail().put("fee_call", callList);
                    }
                    monthData.getData().put("fee_packet_title", packetTitle);
                    if (isNotEmpty(packetFee)) {
                        monthData.getData().put("fee_packet", packetFee);
                    }
                    if (packetList.size() != 0) {
                        monthData.getDetail().put("fee_packet", packetList);
                    }
                    monthData.getData().put("fee_etc_title", etcTitle);
                    if (isNotEmpty(etcFee)) {
                        monthData.getData().put("fee_etc", etcFee);
                    }
                    if (etcList.size() != 0) {
                        monthData.getDetail().put("fee_etc", etcList);
                    }
                    monthData.getData().put("fee_terminal_title", terminalTitle);
                    if (isNotEmpty(terminalFee)) {
                        monthData.getData().put("fee_terminal", terminalFee);
                    }
                    if (terminalList.size() != 0) {
                        monthData.getDetail().put("fee_terminal", terminalList);
                    }
                    monthData.getData().put("fee_payment_title", paymentTitle);
                    if (isNotEmpty(paymentFee)) {
                        monthData.getData().put("fee_payment", paymentFee);
                    }
                    if (paymentList.size() != 0) {
                        monthData.getDetail().put("fee_payment", paymentList);
                    }
                    monthData.getData().put("fee_denki_basic_title", denkiBasicTitle);
                    if (isNotEmpty(denkiBasicFee)) {
                        monthData.getData().put("fee_denki_basic", denkiBasicFee);
                    }
                    if (denkiBasicList.size() != 0) {
                        monthData.getDetail().put("fee_denki_basic", denkiBasicList);
                    }
                    monthData.getData().put("fee_denki_energy_title", denkiEnergyTitle);
                    if (isNotEmpty(denkiEnergyFee)) {
                        monthData.getData().put("fee_denki_energy", denkiEnergyFee);
                    }
                    if (denkiEnergyList.size() != 0) {
                        monthData.getDetail().put("fee_denki_energy", denkiEnergyList);
                    }
                    monthData.getData().put("fee_denki_surcharge_title", denkiSurchargeTitle);
                    if (isNotEmpty(denkiSurchargeFee)) {
                        monthData.getData().put("fee_denki_surcharge", denkiSurchargeFee);
                    }
                    if (denkiSurchargeList.size() != 0) {
                        monthData.getDetail().put("fee_denki_surcharge", denkiSurchargeList);
                    }
                    monthData.getData().put("fee_tax_title", taxTitle);
                    if (isNotEmpty(taxFee)) {
                        monthData.getData().put("fee_tax", taxFee);
                    }
                    if (taxList.size() != 0) {
                        monthData.getDetail().put("fee_tax", taxList);
                    }
                    monthData.getData().put("fee_charge_title", chargeTitle);
                    if (isNotEmpty(chargeFee)) {
                        monthData.getData().put("fee_charge", chargeFee);
                    }
                    if (chargeList.size() != 0) {
                        monthData.getDetail().put("fee_charge", chargeList);
                    }
                    if (isNotEmpty(totalFee)) {
                        monthData.getData().put("fee_total", totalFee);
                    }
                    if (notificationList.size() != 0) {
                        monthData.getDetail().put("fee_notification", notificationList);
                    }
                    if (isNotEmpty(totalLineNumber)) {
                        monthData.getData().put("fee_total_line_number", totalLineNumber);
                    }
                    if (othersArray.length() > 0) {
                        // others_data goes into the separate othersData map, and only when at
                        // least one group was built.
                        monthData.othersData.put("others_data", othersArray);
                    }
                    // Only aggregate-3 entries with a claim month, telephone number and line id
                    // are filed; the rest are built and then discarded.
                    if (Objects.equals("3", aggregateDiv)
                            && (!Objects.equals(claimMonth, "") && !TextUtils.isEmpty(telephoneNumber) && !TextUtils.isEmpty(lineId))) {
                        monthData.getData().put("telephonenumber", telephoneNumber);
                        monthData.getData().put("line_id", lineId);
                        // Keyed by claim month, so entries for different lines in the same month
                        // land in one ChildInfoCache, in response order.
                        final ChildInfoCache childInfo = (ChildInfoCache) this.lineDataById.get(claimMonth);
                        if (childInfo == null) {
                            final ChildInfoCache newChildInfo = new ChildInfoCache();
                            newChildInfo.setSuffix(claimMonth);
                            newChildInfo.collection.add(monthData);
                            this.lineDataById.put(claimMonth, newChildInfo);
                        } else {
                            childInfo.collection.add(monthData);
                        }
                    }
                }
            } catch (final JSONException ignored) {
            }
        }
    }

    /**
     * Parses the aggregate body into the shown map basicData and into monthDataByClaimMonth and
     * singleLineMonthData. From usagefee it takes free-call balances, the claim year and month,
     * the day-close values and discount amounts. From breakdowninfo_list it builds one UsageCache
     * per entry. It then copies, from the latest aggregate-3 month, the call, packet and
     * installment values, plus discount and payment values when that month matches the claim
     * month, and finally the parent div of that month's line. A JSON error stops parsing at that
     * point and keeps whatever was already put.
     */
    public final void parseUsageFeeBasic(final String s3, final HashMap basicData) {
        // null becomes "", which fails to parse, so nothing is put.
        final String source = s3 == null ? "" : s3;
        try {
            final JSONObject root = new JSONObject(source);
            if (root.isNull("data")) return;
            final JSONObject data = root.getJSONObject("data");

            String claimYearMonth;
            if (!data.isNull("usagefee")) {
                final JSONObject usageFeeJsonObj = data.getJSONObject("usagefee");
                if (!usageFeeJsonObj.isNull("freecall_list")) {
                    final JSONArray freecallList = usageFeeJsonObj.getJSONArray("freecall_list");
                    for (int i = 0, n = freecallList.length(); i < n; i++) {
                        final JSONObject freecallObject = freecallList.getJSONObject(i);
                        final String carryoverNameDiv = !freecallObject.isNull("carryovertotalnamediv")
                                ? freecallObject.getString("carryovertotalnamediv") : null;
                        final String carryoverAmount = !freecallObject.isNull("carryoveramount")
                                ? freecallObject.getString("carryoveramount") : null;
                        if (isNotEmpty(carryoverNameDiv) && isNotEmpty(carryoverAmount)) {
                            // Each entry with both values resolves its name through the
                            // application's settings and MappingTableUtils.
                            final AppPreferences preferences = ((MyDocomoApplication) context.getApplicationContext()).getSettings();
                            final String freeCallName = MappingTableUtils.getCarryoverTotalNameDiv(preferences, carryoverNameDiv);
                            // The resolved name is compared with two fixed texts. The last
                            // character of the div, 0 or 1, picks the caption stored beside the
                            // amount; a div ending in anything else stores nothing. A later
                            // matching entry overwrites an earlier one.
                            if (Objects.equals("\u7121\u6599\u901a\u8a71\u30fb\u901a\u4fe1", freeCallName)) {
                                if (StringsKt.endsWith(carryoverNameDiv, "0", false)) {
                                    basicData.put("thismonth_free_1", carryoverAmount);
                                    basicData.put("thismonth_free_caption_1", "\u6b8b\u308a");
                                } else if (StringsKt.endsWith(carryoverNameDiv, "1", false)) {
                                    basicData.put("thismonth_free_1", carryoverAmount);
                                    basicData.put("thismonth_free_caption_1", "\u8d85\u904e");
                                }
                            } else if (Objects.equals("\u7121\u6599\u901a\u4fe1", freeCallName)) {
                                if (StringsKt.endsWith(carryoverNameDiv, "0", false)) {
                                    basicData.put("thismonth_free_connection_1", carryoverAmount);
                                    basicData.put("thismonth_free_connection_caption_1", "\u6b8b\u308a");
                                } else if (StringsKt.endsWith(carryoverNameDiv, "1", false)) {
                                    basicData.put("thismonth_free_connection_1", carryoverAmount);
                                    basicData.put("thismonth_free_connection_caption_1", "\u8d85\u904e");
                                }
                            }
                        }
                    }
                }
                if (!usageFeeJsonObj.isNull("claimyearmonth")) {
                    claimYearMonth = usageFeeJsonObj.getString("claimyearmonth");
                    // Kept as text; below it is compared with the latest month formatted as
                    // yyyy-MM.
                    basicData.put("claim_year_month", claimYearMonth);
                } else {
                    claimYearMonth = "";
                }
                if (!usageFeeJsonObj.isNull("daycloseflag")) {
                    basicData.put("usagefee_daycloseflag", usageFeeJsonObj.getString("daycloseflag"));
                }
                if (!usageFeeJsonObj.isNull("dayclosedate")) {
                    basicData.put("usagefee_dayclosedate", usageFeeJsonObj.getString("dayclosedate"));
                }
                if (!usageFeeJsonObj.isNull("discountinfodetail_list")) {
                    final JSONArray discountInfoDetailList = usageFeeJsonObj.getJSONArray("discountinfodetail_list");
                    if (discountInfoDetailList.length() != 0) {
                        // each amount is taken from its first entry only; 001 and 002 share one flag
                        boolean everyoneDiscountPut = false;
                        boolean hikariDiscountPut = false;
                        boolean discountPut = false;
                        for (int i = 0, n = discountInfoDetailList.length(); i < n; i++) {
                            final JSONObject currentDiscountObject = discountInfoDetailList.getJSONObject(i);
                            final String guidanceDiv = !currentDiscountObject.isNull("discountguidancediv")
                                    ? currentDiscountObject.getString("discountguidancediv") : null;
                            // Entries missing a div, or with an empty amount, are skipped without
                            // setting any flag.
                            if (!isNotEmpty(guidanceDiv) || currentDiscountObject.isNull("discountguidanceamount")
                                    || !isNotEmpty(currentDiscountObject.getString("discountguidanceamount"))) {
                                continue;
                            }
                            final String guidanceAmount = currentDiscountObject.getString("discountguidanceamount");
                            if (guidanceDiv.equals("001")) {
                                // An amount of "-" is skipped and does not set the shared flag, so
                                // a later 001 or 002 entry can still be stored. For example, 001
                                // "-" followed by 002 "300" stores discount_point "300".
                                if (!Objects.equals("-", guidanceAmount) && !discountPut) {
                                    basicData.put("discount_amount", guidanceAmount);
                                    discountPut = true;
                                }
                            } else if (guidanceDiv.equals("002")) {
                                if (!Objects.equals("-", guidanceAmount) && !discountPut) {
                                    basicData.put("discount_point", guidanceAmount);
                                    discountPut = true;
                                }
                            } else if (guidanceDiv.equals("003")) {
                                if (!everyoneDiscountPut) {
                                    // Everything except ASCII digits is removed, so "1,234" is
                                    // stored as "1234". Divs 004 and 005 share one flag and are
                                    // stored the same way under the set-discount key.
                                    final Pattern pattern = Pattern.compile("[^0-9]+");
                                    basicData.put("everyone_discount_amount", pattern.matcher(guidanceAmount).replaceAll(""));
                                    everyoneDiscountPut = true;
                                }
                            } else if (guidanceDiv.equals("004") || guidanceDiv.equals("005")) {
                                if (!hikariDiscountPut) {
                                    final Pattern pattern = Pattern.compile("[^0-9]+");
                                    basicData.put("hikari_set_discount_amount", pattern.matcher(guidanceAmount).replaceAll(""));
                                    hikariDiscountPut = true;
                                }
                            }
                        }
                    }
                }
            } else {
                claimYearMonth = "";
            }

            // latest claim month with aggregate div 3 and its line id
            String latestClaimMonth = null;
            String latestLineId = null;
            // Rows are sorted into categories exactly as in parseBreakdownList; only the line info
            // read here and the way each month is filed differ.
            if (!data.isNull("breakdowninfo_list")) {
                final JSONArray breakdownList = data.getJSONArray("breakdowninfo_list");
                for (int i = 0, n = breakdownList.length(); i < n; i++) {
                    final UsageCache monthData = new UsageCache();
                    final JSONArray othersArray = new JSONArray();
                    final ArrayList basicList = new ArrayList();
                    final ArrayList callList = new ArrayList();
                    final ArrayList packetList = new ArrayList();
                    final ArrayList etcList = new ArrayList();
                    final ArrayList taxList = new ArrayList();
                    final ArrayList terminalList = new ArrayList();
                    final ArrayList paymentList = new ArrayList();
                    final ArrayList denkiBasicList = new ArrayList();
                    final ArrayList denkiEnergyList = new ArrayList();
                    final ArrayList denkiSurchargeList = new ArrayList();
                    final ArrayList notificationList = new ArrayList();
                    final ArrayList chargeList = new ArrayList();
                    ArrayList categoryDetailList = new ArrayList();
                    final JSONObject breakdownInfo = breakdownList.getJSONObject(i);

                    String claimMonth;
                    String confirmDiv;
                    String aggregateDiv;
                    if (!breakdownInfo.isNull("breakdownyearmonthinfokey")) {
                        final JSONObject yearMonthInfoKey = breakdownInfo.getJSONObject("breakdownyearmonthinfokey");
                        if (!yearMonthInfoKey.isNull("breakdownclaimyearmonth")) {
                            claimMonth = yearMonthInfoKey.getString("breakdownclaimyearmonth");
                        } else {
                            claimMonth = "";
                        }
                        confirmDiv = !yearMonthInfoKey.isNull("breakdownconfirmdiv")
                                ? yearMonthInfoKey.getString("breakdownconfirmdiv") : null;
                        aggregateDiv = !yearMonthInfoKey.isNull("breakdownaggregatediv")
                                ? yearMonthInfoKey.getString("breakdownaggregatediv") : null;
                    } else {
                        claimMonth = "";
                        aggregateDiv = null;
                        confirmDiv = null;
                    }

                    final JSONObject lineInfo;
                    final String lineId;
                    // lineInfo is assigned inside the condition, so uselineid is read only when
                    // breakdownlineinfo exists.
                    if (!breakdownInfo.isNull("breakdownlineinfo")
                            && !(lineInfo = breakdownInfo.getJSONObject("breakdownlineinfo")).isNull("uselineid")) {
                        lineId = lineInfo.getString("uselineid");
                    } else {
                        lineId = null;
                    }

                    String basicTitle = null;
                    String basicFee = null;
                    String callTitle = null;
                    String callFee = null;
                    String packetTitle = null;
                    String packetFee = null;
                    String etcTitle = null;
                    String etcFee = null;
                    String terminalTitle = null;
                    String terminalFee = null;
                    String paymentTitle = null;
                    String paymentFee = null;
                    String denkiBasicTitle = null;
                    String denkiBasicFee = null;
                    String denkiEnergyTitle = null;
                    String denkiEnergyFee = null;
                    String denkiSurchargeTitle = null;
                    String denkiSurchargeFee = null;
                    String taxTitle = null;
                    String taxFee = null;
                    String chargeTitle = null;
                    String chargeFee = null;
                    String totalFee = null;
                    String totalLineNumber = null;

                    if (!breakdownInfo.isNull("breakdownlistinfo_list")) {
                        final JSONArray listInfoArray = breakdownInfo.getJSONArray("breakdownlistinfo_list");
                        listLoop:
                        for (int j = 0, listLength = listInfoArray.length(); j < listLength; j++) {
                            final JSONObject listInfo = listInfoArray.getJSONObject(j);
                            final String totalDiv = !listInfo.isNull("breakdowntotaldiv")
                                    ? listInfo.getString("breakdowntotaldiv") : null;
                            if (!Objects.equals("1", totalDiv) && !Objects.equals("3", totalDiv)) continue;

                            final String breakdownDiv = !listInfo.isNull("breakdowndiv")
                                    ? listInfo.getString("breakdowndiv") : null;
                            final String aggregationDiv = !listInfo.isNull("breakdownaggregationdiv")
                                    ? listInfo.getString("breakdownaggregationdiv") : null;
                            if (aggregationDiv == null) continue;

                            String categoryItem;
                            String categoryAmount;
                            if (!listInfo.isNull("breakdowncategoryinfo")) {
                                final JSONObject categoryInfo = listInfo.getJSONObject("breakdowncategoryinfo");
                                categoryItem = !categoryInfo.isNull("breakdowncategoryitem")
                                        ? categoryInfo.getString("breakdowncategoryitem") : null;
                                if (!categoryInfo.isNull("breakdownamount")) {
                                    final JSONObject categoryItemTotal = categoryInfo.getJSONObject("breakdownamount");
                                    categoryAmount = !categoryItemTotal.isNull("amount")
                                            ? categoryItemTotal.getString("amount") : null;
                                    final String amountSign = !categoryItemTotal.isNull("amountsign")
                                            ? categoryItemTotal.getString("amountsign") : null;
                                    if (isNotEmpty(categoryAmount) && Objects.equals("1", amountSign)) {
                                        categoryAmount = new StringBuffer("-").append(categoryAmount).toString();
                                    }
                                } else {
                                    categoryAmount = null;
                                }
                            } else {
                                categoryAmount = null;
                                categoryItem = null;
                            }

                            String detailItem;
                            String detailDetailItem;
                            String detailAmount;
                            if (!listInfo.isNull("detailbreakdowninfo")) {
                                final JSONObject detailRoot = listInfo.getJSONObject("detailbreakdowninfo");
                                detailItem = !detailRoot.isNull("detailbreakdownitem")
                                        ? detailRoot.getString("detailbreakdownitem") : null;
                                detailDetailItem = !detailRoot.isNull("detailbreakdowndetailitem")
                                        ? detailRoot.getString("detailbreakdowndetailitem") : null;
                                if (!detailRoot.isNull("detailbreakdownamount")) {
                                    final JSONObject detailAmountObj = detailRoot.getJSONObject("detailbreakdownamount");
                                    detailAmount = !detailAmountObj.isNull("amount")
                                            ? detailAmountObj.getString("amount") : null;
                                    final String amountSign = !detailAmountObj.isNull("amountsign")
                                            ? detailAmountObj.getString("amountsign") : null;
                                    if (isNotEmpty(detailAmount) && Objects.equals("1", amountSign)) {
                                        detailAmount = new StringBuffer("-").append(detailAmount).toString();
                                    }
                                } else {
                                    detailAmount = null;
                                }
                            } else {
                                detailAmount = null;
                                detailItem = null;
                                detailDetailItem = null;
                            }

                            FeeDetail feeDetail;
                            if (!isNotEmpty(detailItem) && !isNotEmpty(detailAmount) && !isNotEmpty(detailDetailItem)) {
                                feeDetail = null;
                            } else {
                                feeDetail = new FeeDetail();
                                if (Objects.equals(aggregationDiv, "999")) {
                                    feeDetail.key = detailItem == null ? "" : detailItem;
                                    feeDetail.value = detailAmount == null ? "" : detailAmount;
                                    feeDetail.extra = detailDetailItem == null ? "" : detailDetailItem;
                                } else {
                                    feeDetail.key = isNotEmpty(detailItem) ? AppUtils.normalizeText(detailItem) : "";
                                    feeDetail.value = isNotEmpty(detailAmount) ? AppUtils.normalizeText(detailAmount) : "";
                                    feeDetail.extra = isNotEmpty(detailDetailItem) ? AppUtils.normalizeText(detailDetailItem) : "";
                                }
                            }

                            if ("110".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    basicTitle = emptyIfNull(categoryItem);
                                    basicFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    basicList.add(feeDetail);
                                }
                            } else if ("210".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    callTitle = emptyIfNull(categoryItem);
                                    callFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    callList.add(feeDetail);
                                }
                            } else if ("310".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    packetTitle = emptyIfNull(categoryItem);
                                    packetFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    packetList.add(feeDetail);
                                }
                            } else if ("410".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    etcTitle = emptyIfNull(categoryItem);
                                    etcFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    etcList.add(feeDetail);
                                }
                            } else if ("500".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    terminalTitle = emptyIfNull(categoryItem);
                                    terminalFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    terminalList.add(feeDetail);
                                }
                            } else if ("600".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    paymentTitle = emptyIfNull(categoryItem);
                                    paymentFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    paymentList.add(feeDetail);
                                }
                            } else if ("660".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    denkiBasicTitle = emptyIfNull(categoryItem);
                                    denkiBasicFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    denkiBasicList.add(feeDetail);
                                }
                            } else if ("670".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    denkiEnergyTitle = emptyIfNull(categoryItem);
                                    denkiEnergyFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    denkiEnergyList.add(feeDetail);
                                }
                            } else if ("680".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    denkiSurchargeTitle = emptyIfNull(categoryItem);
                                    denkiSurchargeFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    denkiSurchargeList.add(feeDetail);
                                }
                            } else if ("700".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    taxTitle = emptyIfNull(categoryItem);
                                    taxFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    taxList.add(feeDetail);
                                }
                            } else if ("910".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    chargeTitle = emptyIfNull(categoryItem);
                                    chargeFee = categoryAmount;
                                }
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    chargeList.add(feeDetail);
                                }
                            } else if ("950".equals(aggregationDiv)) {
                                if (isNotEmpty(categoryAmount)) {
                                    totalFee = categoryAmount;
                                }
                                if (Objects.equals("1", totalDiv) && isNotEmpty(detailDetailItem)) {
                                    // number of lines included in the total
                                    try {
                                        final Matcher m = Pattern.compile("([0-9\uff10-\uff19]{1,})\u56de\u7dda\u8acb\u6c42\u5206")
                                                .matcher(detailDetailItem == null ? "" : detailDetailItem);
                                        if (m.find()) {
                                            final String count = AppUtils.toHalfWidthAscii(m.group(1));
                                            totalLineNumber = new StringBuffer("(").append(count)
                                                    .append("\u56de\u7dda\u8acb\u6c42\u5206)").toString();
                                        } else {
                                            final Matcher m2 = Pattern.compile("([0-9\uff10-\uff19]{1,})\u56de\u7dda\u5206")
                                                    .matcher(detailDetailItem == null ? "" : detailDetailItem);
                                            if (m2.find()) {
                                                final String count = AppUtils.toHalfWidthAscii(m2.group(1));
                                                totalLineNumber = new StringBuffer("(").append(count)
                                                        .append("\u56de\u7dda\u5206)").toString();
                                            }
                                        }
                                    } catch (final Exception ignored) {
                                    }
                                }
                            } else if ("999".equals(aggregationDiv)) {
                                if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                    addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                    notificationList.add(feeDetail);
                                }
                            } else {
                                // an empty category div ends this breakdown list
                                if (TextUtils.isEmpty(aggregationDiv)) {
                                    break listLoop;
                                }
                                // other categories are collected into others_data
                                if (PagePaths.statusCodes.contains(aggregationDiv)) {
                                    final JSONObject categoryRoot = new JSONObject();
                                    // The same grouping as in parseBreakdownList with the branches
                                    // in reverse order: start the first group, start a new group
                                    // when the code changes, or add the row to the current group.
                                    if (othersArray.length() <= 0) {
                                        categoryDetailList = new ArrayList();
                                        if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                            addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                            categoryDetailList.add(feeDetail);
                                        }
                                        categoryRoot.put("category_div", aggregationDiv);
                                        categoryRoot.put("category_title", categoryItem);
                                        categoryRoot.put("category_total", categoryAmount);
                                        categoryRoot.put("category_detail", categoryDetailList);
                                        othersArray.put(categoryRoot);
                                    } else {
                                        final JSONObject lastCategory = othersArray.getJSONObject(othersArray.length() - 1);
                                        if (!Objects.equals(aggregationDiv, lastCategory.get("category_div"))) {
                                            categoryDetailList = new ArrayList();
                                            if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                                addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                                categoryDetailList.add(feeDetail);
                                            }
                                            categoryRoot.put("category_div", aggregationDiv);
                                            categoryRoot.put("category_title", categoryItem);
                                            categoryRoot.put("category_total", categoryAmount);
                                            categoryRoot.put("category_detail", categoryDetailList);
                                            othersArray.put(categoryRoot);
                                        } else if (feeDetail != null && isDisplayable(breakdownDiv)) {
                                            addParenthesesIfNeeded(breakdownDiv, feeDetail);
                                            categoryDetailList.add(feeDetail);
                                            lastCategory.put("category_detail", categoryDetailList);
                                            othersArray.put(othersArray.length() - 1, lastCategory);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    final String usageMonth = usageMonthOf(AppUtils.getPreviousMonth(claimMonth));

                    monthData.suffix = claimMonth;
                    monthData.getData().put("date_title",
                            new StringBuffer("\u3054\u5229\u7528\u984d(").append(usageMonth).append(")").toString());
                    if (isNotEmpty(confirmDiv)) {
                        monthData.getData().put("fee_total_confirm_div", confirmDiv);
                    }
                    monthData.getData().put("fee_basic_title", basicTitle);
                    if (isNotEmpty(basicFee)) {
                        monthData.getData().put("fee_basic", basicFee);
                    }
                    if (basicList.size() != 0) {
                        monthData.getDetail().put("fee_basic", basicList);
                    }
                    monthData.getData().put("fee_call_title", callTitle);
                    if (isNotEmpty(callFee)) {
                        monthData.getData().put("fee_call", callFee);
                    }
                    if (callList.size() != 0) {
                        monthData.getDetail().put("fee_call", callList);
                    }
                    monthData.getData().put("fee_packet_title", packetTitle);
                    if (isNotEmpty(packetFee)) {
                        monthData.getData().put("fee_packet", packetFee);
                    }
                    if (packetList.size() != 0) {
                        monthData.getDetail().put("fee_packet", packetList);
                    }
                    monthData.getData().put("fee_etc_title", etcTitle);
                    if (isNotEmpty(etcFee)) {
                        monthData.getData().put("fee_etc", etcFee);
                    }
                    if (etcList.size() != 0) {
                        monthData.getDetail().put("fee_etc", etcList);
                    }
                    monthData.getData().put("fee_terminal_title", terminalTitle);
                    if (isNotEmpty(terminalFee)) {
                        monthData.getData().put("fee_terminal", terminalFee);
                    }
                    if (terminalList.size() != 0) {
                        monthData.getDetail().put("fee_terminal", terminalList);
                    }
                    monthData.getData().put("fee_payment_title", paymentTitle);
                    if (isNotEmpty(paymentFee)) {
                        monthData.getData().put("fee_payment", paymentFee);
                    }
                    if (paymentList.size() != 0) {
                        monthData.getDetail().put("fee_payment", paymentList);
                    }
                    monthData.getData().put("fee_denki_basic_title", denkiBasicTitle);
                    if (isNotEmpty(denkiBasicFee)) {
                        monthData.getData().put("fee_denki_basic", denkiBasicFee);
                    }
                    if (denkiBasicList.size() != 0) {
                        monthData.getDetail().put("fee_denki_basic", denkiBasicList);
                    }
                    monthData.getData().put("fee_denki_energy_title", denkiEnergyTitle);
                    if (isNotEmpty(denkiEnergyFee)) {
                        monthData.getData().put("fee_denki_energy", denkiEnergyFee);
                    }
                    if (denkiEnergyList.size() != 0) {
                        monthData.getDetail().put("fee_denki_energy", denkiEnergyList);
                    }
                    monthData.getData().put("fee_denki_surcharge_title", denkiSurchargeTitle);
                    if (isNotEmpty(denkiSurchargeFee)) {
                        monthData.getData().put("fee_denki_surcharge", denkiSurchargeFee);
                    }
                    if (denkiSurchargeList.size() != 0) {
                        monthData.getDetail().put("fee_denki_surcharge", denkiSurchargeList);
                    }
                    monthData.getData().put("fee_tax_title", taxTitle);
                    if (isNotEmpty(taxFee)) {
                        monthData.getData().put("fee_tax", taxFee);
                    }
                    if (taxList.size() != 0) {
                        monthData.getDetail().put("fee_tax", taxList);
                    }
                    monthData.getData().put("fee_charge_title", chargeTitle);
                    if (isNotEmpty(chargeFee)) {
                        monthData.getData().put("fee_charge", chargeFee);
                    }
                    if (chargeList.size() != 0) {
                        monthData.getDetail().put("fee_charge", chargeList);
                    }
                    if (isNotEmpty(totalFee)) {
                        monthData.getData().put("fee_total", totalFee);
                    }
                    if (notificationList.size() != 0) {
                        monthData.getDetail().put("fee_notification", notificationList);
                    }
                    if (isNotEmpty(totalLineNumber)) {
                        monthData.getData().put("fee_total_line_number", totalLineNumber);
                    }
                    if (othersArray.length() > 0) {
                        monthData.othersData.put("others_data", othersArray);
                    }
                    if (Objects.equals("3", aggregateDiv)) {
                        if (!Objects.equals(claimMonth, "")) {
                            // use_confirm_div comes from the matching useyearmonthinfo_list entry
                            // of the same data object, or is null when no entry matches this month
                            // and line id.
                            final String useConfirmDiv = findConfirmDiv(data, claimMonth, lineId);
                            monthData.getUseYearMonthInfo().put("use_confirm_div", useConfirmDiv);
                            // A repeated claim month replaces the earlier entry but keeps its
                            // original position in the LinkedHashMap.
                            monthDataByClaimMonth.put(claimMonth, monthData);
                            // Tracks the greatest claim month. Its line id replaces the tracked
                            // one only when non-empty, so latestLineId can belong to an earlier
                            // month. Example: 202402 with line X, then 202403 without a line id,
                            // leave 202403 and X.
                            if (latestClaimMonth == null || latestClaimMonth.compareTo(claimMonth) < 0) {
                                final boolean noLineId = TextUtils.isEmpty(lineId);
                                latestClaimMonth = claimMonth;
                                if (!noLineId) {
                                    latestLineId = lineId;
                                }
                            }
                        }
                    } else if (Objects.equals("1", aggregateDiv) && !Objects.equals(claimMonth, "")) {
                        // Aggregate-1 entries are only stored for callers; none of their values
                        // reach basicData here.
                        singleLineMonthData.put(claimMonth, monthData);
                    }
                }

                final Object empty = "";
                // With no aggregate-3 month, latestClaimMonth stays null, the lookup finds no
                // entry and nothing below runs.
                final UsageCache latestMonthData = (UsageCache) monthDataByClaimMonth.get(latestClaimMonth);
                if (latestMonthData != null) {
                    // Only the call and packet totals are copied this way; a missing total leaves
                    // any earlier value in basicData.
                    if (latestMonthData.getData().get("fee_call") != null) {
                        basicData.put("fee_call", latestMonthData.getData().get("fee_call"));
                    }
                    if (latestMonthData.getData().get("fee_packet") != null) {
                        basicData.put("fee_packet", latestMonthData.getData().get("fee_packet"));
                    }
                    if (latestMonthData.getDetail() != null) {
                        // The installment values are copied for the latest month whether or not
                        // the claim month check below passes.
                        putInstallmentInfo(latestMonthData, basicData);
                        // Discount and payment are considered only when usagefee supplied a claim
                        // year and month.
                        if (!TextUtils.isEmpty(claimYearMonth)) {
                            final String monthClaim = latestMonthData.suffix;
                            if (monthClaim != null && !TextUtils.isEmpty(monthClaim)) {
                                final Locale locale = Locale.getDefault();
                                final DateFormat format = new SimpleDateFormat("yyyyMM", locale);
                                try {
                                    // Example: suffix "202405" formats as "2024-05", and only a
                                    // claimyearmonth of exactly "2024-05" lets the discount and
                                    // payment values through. A suffix that fails to parse skips
                                    // both without an error.
                                    final Date date = format.parse(latestMonthData.suffix);
                                    final Locale locale1 = Locale.getDefault();
                                    // discount and payment amounts only for the month of the usage fee
                                    if (TextUtils.equals(claimYearMonth,
                                            new SimpleDateFormat("yyyy-MM", locale1).format(date != null ? date : empty))) {
                                        putDcardDiscount(latestMonthData, basicData);
                                        putPaymentFee(latestMonthData, basicData);
                                    }
                                } catch (final ParseException ignored) {
                                }
                            }
                        }
                    }
                }
            }

            // Runs even without a breakdown list; with latestLineId null, putParentDiv returns at
            // once.
            putParentDiv(data, latestLineId, basicData);
        } catch (final JSONException ignored) {
        }
    }

    /**
     * Parses the stored aggregate body into basicData. For the five listed connect types it also
     * parses the per-line bodies into lineDataById; any other type leaves lineDataById as it was.
     */
    public final void parseUsageData(final String updateType, final ConnectType connectType, final HashMap basicData) {
        final UserProfile profile = this.profile;
        parseUsageFeeBasic((String) profile.usageBody, basicData);

        if (ConnectType.CONNECT_GET_DATA_USAGE_FEE == connectType
                || ConnectType.CONNECT_GET_DATA_AMOUNT_DATA == connectType
                || ConnectType.CONNECT_GET_DATA_AFTER_ACCOUNT_ADD == connectType
                || ConnectType.CONNECT_GET_DATA_WIDGET_ERROR_TAP == connectType
                || ConnectType.CONNECT_GET_DATA_HOME_RELOAD == connectType) {
            parseBreakdownList((ArrayList) profile.lineResponses);
        }
    }

    /** The fee summary items the loader shows. */
    public final FeeItems adapter = new FeeItems();

    public static final class FeeItems {
        public final HashMap items = new HashMap();
    }

    /**
     * Shows the kept fee summary again: profile.usageBody is parsed into items, which also fills
     * monthDataByClaimMonth for saving.
     */
    public final void showItems(final HashMap items) {
        parseUsageFeeBasic((String) this.profile.usageBody, items);
    }

    /**
     * The usage-month label of a yyyyMM... date: characters 4 to 6 are the month, and
     * Long.parseLong drops a leading zero, so 03 is shown as 3. An empty date gives an empty label,
     * so a title around it still has its parentheses.
     */
    private static String usageMonthOf(final String lastMonthDate) {
        if (TextUtils.isEmpty(lastMonthDate)) {
            return "";
        }
        // Needs at least six characters, with digits in the fifth and sixth places; otherwise
        // substring or Long.parseLong throws.
        final String month = lastMonthDate.substring(4, 6);
        return new StringBuffer(String.valueOf(Long.parseLong(month)))
                .append("\u6708\u3054\u5229\u7528\u5206").toString();
    }
}
