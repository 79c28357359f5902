/*
 * Turns a d point JSON response into a flat map of string values, and reads result and status
 * fields from the subscription answer kept in the inherited profile. The static parser needs no
 * instance: callers pass a JSON string and a HashMap. It reads common.result_code, the club
 * number, the point totals and their nearest expiry from d_pt_info, and the current and next stage
 * values from stg_info. The instance methods share the profile and account fields inherited from
 * ApiRequest. isResultOk and getSubscriptionStatus read profile.subscriptionInfo, and end copies
 * that same string to account.soContractData.
 */
package app.datausage;

import common.BaseDataModel;
import common.MetadataRepo;
import common.PhysicalServiceInfo;

import app.util.UserProfile;

import kotlin.Unit;

import app.util2.AppUtils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DPointInfoParser extends ApiRequest {
    public PhysicalServiceInfo callbackPrimary;
    public PhysicalServiceInfo callbackSecondary;

    public DPointInfoParser(Context context, UserProfile userProfile, MetadataRepo metadataRepo) {
        super(context, userProfile, metadataRepo);
    }

    /**
     * Fills map from a d point JSON response. The keys put below always exist afterwards and stay
     * "" when not found. d_pt_club_no and the two expire_sum keys are added only when found. A
     * null or malformed json, or any exception partway through, stops parsing but keeps every value
     * already put.
     */
    public static void parseDPointInfo(String json, HashMap map) {
        // every key starts out empty so callers always find it
        map.put("dpoint", "");
        map.put("available_dpoint", "");
        map.put("limited_dpoint", "");
        map.put("expire_available_dpoint_value", "");
        map.put("expire_limited_dpoin_value", "");
        map.put("expire_available_dpoint_date", "");
        map.put("expire_limited_dpoin_date", "");
        map.put("stage", "");
        map.put("stage_get_pt", "");
        map.put("stage_duration_month", "");
        map.put("next_stage", "");
        map.put("next_stage_get_pt", "");
        map.put("next_stage_duration_month", "");
        map.put("next_stage_stg_start_date", "");
        map.put("pointResultCode", "");
        // A null json becomes "", which the JSONObject constructor rejects with JSONException, so
        // the outer catch ends parsing with only the defaults in the map.
        if (json == null) {
            json = "";
        }
        // A single catch of Exception wraps the whole parse. A value of the wrong type under any
        // getJSONObject or getJSONArray call throws here, and so does a NullPointerException from
        // a Kotlin not-null check; either one skips every later field.
        try {
            JSONObject root = new JSONObject(json);
            // isNull is true both for a missing key and for JSON null, so either case leaves
            // pointResultCode as "".
            if (!root.isNull("common")) {
                JSONObject common = root.getJSONObject("common");
                if (!common.isNull("result_code")) {
                    String resultCode = common.getString("result_code");
                    if (!TextUtils.isEmpty(resultCode)) {
                        // checkNotNullExpressionValue throws NullPointerException only for null,
                        // and getString has already returned a String here; the same pattern
                        // recurs below.
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resultCode, "resultCode");
                        map.put("pointResultCode", resultCode);
                    }
                }
            }
            if (!root.isNull("data")) {
                JSONObject data = root.getJSONObject("data");
                if (!data.isNull("d_pt_club_info")) {
                    JSONObject clubInfo = data.getJSONObject("d_pt_club_info");
                    if (!clubInfo.isNull("d_pt_club_no")) {
                        String clubNo = clubInfo.getString("d_pt_club_no");
                        if (!TextUtils.isEmpty(clubNo)) {
                            // The map gets whatever AppUtils.convertItem returns, not the raw club
                            // number; DPointRequest.getDPointClubNo reads the raw value from the
                            // stored body instead.
                            String strConvertItem = AppUtils.convertItem(clubNo);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(strConvertItem, "convertItem(dPtClubNo)");
                            map.put("d_pt_club_no", strConvertItem);
                        }
                    }
                }
                // Both objects are fetched before either is used. A stg_info that is present but
                // not an object therefore throws here and skips the point totals as well as the
                // stages.
                JSONObject pointInfo = data.isNull("d_pt_info") ? null : data.getJSONObject("d_pt_info");
                JSONObject stageInfo = data.isNull("stg_info") ? null : data.getJSONObject("stg_info");
                if (pointInfo != null) {
                    if (!pointInfo.isNull("total_d_pt")) {
                        String totalPoint = pointInfo.getString("total_d_pt");
                        if (!TextUtils.isEmpty(totalPoint)) {
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(totalPoint, "totalDPt");
                            map.put("dpoint", totalPoint);
                        }
                    }
                    // The expiry sum step below is nested in this branch, so without
                    // com_d_pt_info_list no expire_sum keys are written.
                    if (!pointInfo.isNull("com_d_pt_info_list")) {
                        JSONArray pointList = pointInfo.getJSONArray("com_d_pt_info_list");
                        int length = pointList.length();
                        // Items are read in array order and each put overwrites, so when two items
                        // share a division the later one's values win. A non-object element throws
                        // and ends all parsing.
                        for (int i = 0; i < length; i++) {
                            JSONObject pointItem = pointList.getJSONObject(i);
                            if (!pointItem.isNull("d_pt_div")) {
                                // "0" marks available points, "1" limited points
                                String division = pointItem.getString("d_pt_div");
                                if (!TextUtils.isEmpty(division)) {
                                    // The total and the expiry are read independently, so an item
                                    // without total_value_d_pt can still set the expiry keys for
                                    // its division.
                                    if (!pointItem.isNull("total_value_d_pt")) {
                                        String totalValue = pointItem.getString("total_value_d_pt");
                                        if (!TextUtils.isEmpty(totalValue)) {
                                            if (kotlin.jvm.internal.Intrinsics.areEqual(division, "0")) {
                                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(totalValue, "totalValueDPt");
                                                map.put("available_dpoint", totalValue);
                                            } else if (kotlin.jvm.internal.Intrinsics.areEqual(division, "1")) {
                                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(totalValue, "totalValueDPt");
                                                map.put("limited_dpoint", totalValue);
                                            }
                                        }
                                    }
                                    if (!pointItem.isNull("rep_d_pt_info_type_list")) {
                                        JSONArray expireList = pointItem.getJSONArray("rep_d_pt_info_type_list");
                                        // Only the first entry of rep_d_pt_info_type_list is read
                                        // and any further entries are ignored; an empty list
                                        // writes no expiry keys for this item.
                                        if (expireList.length() != 0) {
                                            JSONObject expireItem = expireList.getJSONObject(0);
                                            // The point value and its date are checked separately,
                                            // so an entry can set one of the two keys and leave
                                            // the other at "".
                                            if (!expireItem.isNull("d_pt")) {
                                                String expirePoint = expireItem.getString("d_pt");
                                                if (!TextUtils.isEmpty(expirePoint)) {
                                                    if (kotlin.jvm.internal.Intrinsics.areEqual(division, "0")) {
                                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(expirePoint, "dPt");
                                                        map.put("expire_available_dpoint_value", expirePoint);
                                                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(division, "1")) {
                                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(expirePoint, "dPt");
                                                        map.put("expire_limited_dpoin_value", expirePoint);
                                                    }
                                                }
                                            }
                                            if (!expireItem.isNull("limit_d_pt")) {
                                                String limitDate = expireItem.getString("limit_d_pt");
                                                if (!TextUtils.isEmpty(limitDate)) {
                                                    if (kotlin.jvm.internal.Intrinsics.areEqual(division, "0")) {
                                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(limitDate, "limitDpt");
                                                        map.put("expire_available_dpoint_date", limitDate);
                                                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(division, "1")) {
                                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(limitDate, "limitDpt");
                                                        map.put("expire_limited_dpoin_date", limitDate);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // both kinds expire on the same date: also store their sum
                        if (map.containsKey("expire_available_dpoint_date")) {
                            if (map.containsKey("expire_limited_dpoin_date")) {
                                if (map.containsKey("expire_available_dpoint_value")) {
                                    if (map.containsKey("expire_limited_dpoin_value")) {
                                        Object availableDateValue = map.get("expire_available_dpoint_date");
                                        kotlin.jvm.internal.Intrinsics.checkNotNull(availableDateValue);
                                        String availableDate = (String) availableDateValue;
                                        Object limitedDateValue = map.get("expire_limited_dpoin_date");
                                        kotlin.jvm.internal.Intrinsics.checkNotNull(limitedDateValue);
                                        // When neither expiry date was found, both stay "" and
                                        // compare equal, which leaves the value check as the only
                                        // gate.
                                        if (availableDate.equals((String) limitedDateValue)) {
                                            if (!AppUtils.isNullOrEmpty((String) map.get("expire_available_dpoint_value")) && !AppUtils.isNullOrEmpty((String) map.get("expire_limited_dpoin_value"))) {
                                                // Example: values "120" and "30" with the same date
                                                // give expire_sum_dpoin_value "150", with the shared
                                                // date stored as expire_sum_dpoin_date. A value that
                                                // parseInt rejects, such as one with a comma or one
                                                // outside the int range, throws
                                                // NumberFormatException. That exception is caught
                                                // here, so no sum keys are written and parsing moves
                                                // on to the stages.
                                                try {
                                                    Object availablePointValue = map.get("expire_available_dpoint_value");
                                                    kotlin.jvm.internal.Intrinsics.checkNotNull(availablePointValue);
                                                    int availablePoint = Integer.parseInt((String) availablePointValue);
                                                    Object limitedPointValue = map.get("expire_limited_dpoin_value");
                                                    kotlin.jvm.internal.Intrinsics.checkNotNull(limitedPointValue);
                                                    int limitedPoint = Integer.parseInt((String) limitedPointValue);
                                                    // Both puts come after both parses succeed, so the
                                                    // two sum keys are written together or not at all.
                                                    map.put("expire_sum_dpoin_date", availableDate);
                                                    map.put("expire_sum_dpoin_value", String.valueOf(availablePoint + limitedPoint));
                                                } catch (NumberFormatException e) {
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Stage parsing needs only data, so it still runs when d_pt_info is absent, null
                // or has no list.
                if (stageInfo != null && !stageInfo.isNull("com_stg_info_list")) {
                    JSONArray stageList = stageInfo.getJSONArray("com_stg_info_list");
                    int stageCount = stageList.length();
                    // As with points, a later item with the same stg_div overwrites an earlier
                    // one, and divisions other than "0" and "1" write nothing.
                    for (int i = 0; i < stageCount; i++) {
                        JSONObject stageItem = stageList.getJSONObject(i);
                        if (!stageItem.isNull("stg_div")) {
                            // "0" marks the current stage, "1" the next one
                            String stageDivision = stageItem.getString("stg_div");
                            if (!TextUtils.isEmpty(stageDivision)) {
                                if (kotlin.jvm.internal.Intrinsics.areEqual(stageDivision, "0")) {
                                    if (!stageItem.isNull("stg_code")) {
                                        String stageCode = stageItem.getString("stg_code");
                                        if (!TextUtils.isEmpty(stageCode)) {
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stageCode, "stgCode");
                                            map.put("stage", stageCode);
                                        }
                                    }
                                    if (!stageItem.isNull("stg_get_pt")) {
                                        String stageGetPoint = stageItem.getString("stg_get_pt");
                                        if (!TextUtils.isEmpty(stageGetPoint)) {
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stageGetPoint, "stgGetPt");
                                            map.put("stage_get_pt", stageGetPoint);
                                        }
                                    }
                                    if (!stageItem.isNull("stg_duration_month")) {
                                        String durationMonth = stageItem.getString("stg_duration_month");
                                        if (!TextUtils.isEmpty(durationMonth)) {
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(durationMonth, "stgDurationMonth");
                                            map.put("stage_duration_month", durationMonth);
                                        }
                                    }
                                } else if (kotlin.jvm.internal.Intrinsics.areEqual(stageDivision, "1")) {
                                    if (!stageItem.isNull("stg_code")) {
                                        String stageCode = stageItem.getString("stg_code");
                                        if (!TextUtils.isEmpty(stageCode)) {
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stageCode, "stgCode");
                                            map.put("next_stage", stageCode);
                                        }
                                    }
                                    if (!stageItem.isNull("stg_get_pt")) {
                                        String stageGetPoint = stageItem.getString("stg_get_pt");
                                        if (!TextUtils.isEmpty(stageGetPoint)) {
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stageGetPoint, "stgGetPt");
                                            map.put("next_stage_get_pt", stageGetPoint);
                                        }
                                    }
                                    if (!stageItem.isNull("stg_duration_month")) {
                                        String durationMonth = stageItem.getString("stg_duration_month");
                                        if (!TextUtils.isEmpty(durationMonth)) {
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(durationMonth, "stgDurationMonth");
                                            map.put("next_stage_duration_month", durationMonth);
                                        }
                                    }
                                    // Only the next stage records a start date; the current-stage
                                    // branch reads no stg_start_date.
                                    if (!stageItem.isNull("stg_start_date")) {
                                        String startDate = stageItem.getString("stg_start_date");
                                        if (!TextUtils.isEmpty(startDate)) {
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(startDate, "stgStartDate");
                                            map.put("next_stage_stg_start_date", startDate);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns false only when common.result_code in profile.subscriptionInfo is exactly "10A3";
     * any other code counts as OK.
     */
    public final boolean isResultOk() {
        Object string;
        try {
            // A null subscriptionInfo becomes "", which the JSONObject constructor rejects, so
            // control goes to the catch.
            String subscriptionJson = (String) this.profile.subscriptionInfo;
            if (subscriptionJson == null) {
                subscriptionJson = "";
            }
            string = new JSONObject(subscriptionJson).getJSONObject("common").getString("result_code");
        } catch (JSONException e) {
            // Unit.INSTANCE never equals a String, so a null, empty or malformed answer, or one
            // lacking common or result_code, makes the method return true.
            string = Unit.INSTANCE;
        }
        return string == null || !string.equals("10A3");
    }

    /**
     * Returns 0 when either the sbscrbsts_ID value or the sbscrbsts_LINE value read from
     * profile.subscriptionInfo is "1", returns 1 when neither is, and returns 2 if reading throws.
     * Example: ID "0" with LINE "1" gives 0, and ID "0" with LINE "0" gives 1.
     */
    public final int getSubscriptionStatus() {
        try {
            String idStatus = BaseDataModel.getValueByKey("sbscrbsts_ID", (String) this.profile.subscriptionInfo);
            String lineStatus = BaseDataModel.getValueByKey("sbscrbsts_LINE", (String) this.profile.subscriptionInfo);
            // Calling equals on the "1" literal keeps a null value from throwing; a null simply
            // counts as not "1".
            return ("1".equals(idStatus) || "1".equals(lineStatus)) ? 0 : 1;
        } catch (Exception e) {
            return 2;
        }
    }

    /** Ends the contract step: the contract answer held in the profile becomes the account's. */
    public final void end() {
        String answer = (String) this.profile.subscriptionInfo;
        // Nothing changes when the account or the stored answer is null, so any earlier
        // soContractData is kept.
        if (this.account != null && answer != null) {
            this.account.soContractData = answer;
        }
    }
}
