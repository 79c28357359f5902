/*
 * Fetches a line's data-usage answer as JSON and turns it into flat string entries plus five
 * public lists. requestDataReference posts the request and caches the response body in the
 * profile's dataReferenceResponse. parseDataLimits later feeds that cached body to
 * parseDataResponse, then parses the profile's dataLimitResponse into dataLimits, so the request
 * has to finish before the parse for anything to be filled. Scalar values go into a
 * caller-supplied HashMap under fixed string keys, and the lists are cleared and refilled, after
 * which getState reports whether any list holds data. JSON errors are swallowed, so a bad answer
 * leaves the map and lists as far as parsing got.
 */
package app.datausage;

import app.util.UserProfile;

import app.widget.ApiEndpoint;
import app.widget.UrlHelper;
import app.widget.UrlTable;

import android.content.Context;
import android.text.TextUtils;

import api.ConnectType;
import api.StringApiResult;

import app.util2.AppUtils;
import app.util2.NotificationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.DataLimitInfo;
import jp.co.ixvano.mydocomo.model.MappingTableUtils;
import jp.co.ixvano.mydocomo.model.StepInfoHolder;
import jp.co.ixvano.mydocomo.model.ServiceInfo3;
import jp.co.ixvano.mydocomo.model.StringPair;
import jp.co.ixvano.mydocomo.model.ValuePair;

import app.prefs.AppPreferences;

import kotlin.collections.CollectionsKt;

import common.MetadataRepo;

import util.ComparatorByIndex;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each parse clears and refills only the lists whose source section is present in the JSON, so a
 * list whose section is absent keeps the contents of an earlier parse.
 */
public final class DataUsageApi extends ApiRequest {
    /**
     * One ServiceInfo3 per month from monthdatadetailinfo_list, in the order given by
     * ComparatorByIndex(5), with code holding the month, label the GB figure and description the
     * packet figure.
     */
    public ArrayList monthlyPackets;
    /**
     * ValuePair entries from sharedetaildatainfo_list, each kept only when both its code and GB
     * value are non-empty.
     */
    public ArrayList shareDetails;
    /**
     * StepInfoHolder entries from groupdatainfo_list, each keyed by group phone number.
     */
    public ArrayList groupDetails;
    /**
     * DataLimitInfo entries from datalimitinfo_list, each kept only when both its phone number and
     * current-month limit are non-empty.
     */
    public ArrayList dataLimits;
    /**
     * StringPair entries from generalresponseinfo_list, each kept only when both its id and value
     * are non-empty.
     */
    public ArrayList generalResponses;

    public DataUsageApi(Context context, UserProfile profile, MetadataRepo metadataRepo) {
        super(context, profile, metadataRepo);
    }

    /**
     * Treats "-" as a placeholder for no value, so both null and "-" return false; for example
     * "1.5" returns true and "-" returns false.
     */
    public static boolean isPresentValue(String value) {
        return value != null && !"-".equals(value);
    }

    /**
     * Posts the request and caches the body on the profile, which is where parseDataLimits later
     * reads it; the result is also returned to the caller unchanged.
     */
    public final StringApiResult requestDataReference(ConnectType connectType) {
        LinkedHashMap postData = new LinkedHashMap();
        // The request body carries a single field, the pattern code "0003".
        postData.put("requestpatterncode", "0003");

        postData.toString();
        if (account != null) {
            account.getCookieText();
        }
        // The target URL is built from the data-traffic endpoint plus the JSON path, while the
        // Referer comes from a separate endpoint.
        ApiEndpoint endpoint = ApiEndpoint.REQUEST_DATA_TRAFFIC_API;
        String url = UrlHelper.INSTANCE.buildUrl(context, "/get_data_reference_inf.json", endpoint);
        LinkedHashMap headers = new LinkedHashMap();
        String referer = UrlTable.getApiUrl(context, ApiEndpoint.REFERER_UNIVERSAL_API);
        NotificationHelper notificationHelper = MyDocomoApplication.helper;
        // When the referer lookup returns null, an empty Referer header is still sent rather than
        // dropping the header.
        headers.put("Referer", referer != null ? referer : "");
        StringApiResult result = ApiRequest.executeRequest(this, url, postData, connectType, 0, headers, true, null, false, false, 456);
        // The body is stored even when it is null or an error payload, so a later parse sees
        // whatever the last call produced.
        String dataReferenceResponse = result.body;
        UserProfile userProfile = this.profile;
        userProfile.dataReferenceResponse = dataReferenceResponse;
        return result;
    }

    /**
     * Reads contract info, daily totals, monthly details, share, remaining and group data, and
     * general responses from the answer, writing scalars into outputData and refilling the public
     * lists. Any exception ends parsing silently, so entries already put stay in outputData and
     * lists already cleared stay cleared.
     */
    public final void parseDataResponse(String responseText, AccountStorage accountStorage, HashMap outputData) {
        // A null response becomes "", which makes the JSONObject constructor throw and the catch
        // below end parsing with nothing written.
        String text = responseText == null ? "" : responseText;
        try {
            JSONObject rootJson = new JSONObject(text);
            // Without a data object there is nothing to read, so outputData and every list are
            // left untouched.
            if (rootJson.isNull("data")) {
                return;
            }
            JSONObject dataJson = rootJson.getJSONObject("data");
            ArrayList dailyList = new ArrayList();

            // These three codes stay null when contractinfo or its fields are missing, and later
            // steps branch on that.
            String contractCode = null;
            String groupCode = null;
            String shareContractCode = null;
            if (!dataJson.isNull("contractinfo")) {
                JSONObject contractJson = dataJson.getJSONObject("contractinfo");
                if (!contractJson.isNull("contractcode")) {
                    contractCode = contractJson.getString("contractcode");
                }

                if (!contractJson.isNull("groupcode")) {
                    groupCode = contractJson.getString("groupcode");
                }

                if (!contractJson.isNull("sharecontractcode")) {
                    shareContractCode = contractJson.getString("sharecontractcode");
                }
            }

            // Today's totals come from daytotaldatainfo and are written only when non-empty.
            String targetTotalByPacket = null;
            String targetTotalByGb = null;
            if (!dataJson.isNull("daydatainfo")) {
                JSONObject todayDataJson = dataJson.getJSONObject("daydatainfo");
                if (!todayDataJson.isNull("daytotaldatainfo")) {
                    JSONObject todayTotalJson = todayDataJson.getJSONObject("daytotaldatainfo");
                    if (!todayTotalJson.isNull("databypacket")) {
                        targetTotalByPacket = todayTotalJson.getString("databypacket");
                    }

                    if (!todayTotalJson.isNull("databygb")) {
                        targetTotalByGb = todayTotalJson.getString("databygb");
                    }
                }

                if (!todayDataJson.isNull("dayusedatainfo_list")) {
                    JSONArray dayUseArray = todayDataJson.getJSONArray("dayusedatainfo_list");
                    int dayCount = dayUseArray.length();

                    // Each day entry without a targetdate is dropped, so dailyList can be shorter
                    // than the JSON array.
                    for (int i = 0; i < dayCount; ++i) {
                        JSONObject dayJson = dayUseArray.getJSONObject(i);
                        TrafficData dayInfo = new TrafficData();
                        if (!dayJson.isNull("targetdate")) {
                            dayInfo.date = dayJson.getString("targetdate");
                        }

                        if (!dayJson.isNull("daydatadetailinfo")) {
                            JSONObject detailJson = dayJson.getJSONObject("daydatadetailinfo");
                            if (!detailJson.isNull("databypacket")) {
                                dayInfo.dataByPacket = detailJson.getString("databypacket");
                            }

                            if (!detailJson.isNull("databygb")) {
                                dayInfo.dataByGb = detailJson.getString("databygb");
                            }
                        }

                        if (!TextUtils.isEmpty(dayInfo.date)) {
                            dailyList.add(dayInfo);
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(targetTotalByPacket)) {
                outputData.put("packet_count_total", targetTotalByPacket);
            }

            if (!TextUtils.isEmpty(targetTotalByGb)) {
                outputData.put("packet_count_total_gb", targetTotalByGb);
            }

            // Maps the contract code to a type name: "12" gives FOMA, "18" Xi, "29" 5G and "39"
            // 5G_AHAMO; any other code, or none, leaves packet_count_type unset.
            if ("12".equals(contractCode)) {
                outputData.put("packet_count_type", "FOMA");
            } else if ("18".equals(contractCode)) {
                outputData.put("packet_count_type", "Xi");
            } else if ("29".equals(contractCode)) {
                outputData.put("packet_count_type", "5G");
            } else if ("39".equals(contractCode)) {
                outputData.put("packet_count_type", "5G_AHAMO");
            }

            MyDocomoApplication app = (MyDocomoApplication) context.getApplicationContext();
            AppPreferences settings = app.getSettings();
            String billPlan = getBillPlan(accountStorage);
            // plan_packet is written only for bill plans that MappingTableUtils classes as new; a
            // missing group code is then stored as "", and a null bill plan is checked as "".
            if (MappingTableUtils.isNewChargePlan(settings, billPlan != null ? billPlan : "")) {
                outputData.put("plan_packet", groupCode != null ? groupCode : "");
            }

            // The share contract code is kept only when a contract code was also present, so a
            // share code alone is ignored.
            if (!TextUtils.isEmpty(contractCode) && shareContractCode != null) {
                outputData.put("share_contract_code", shareContractCode);
            }

            // The sort order decides which day lands in which slot, since after sorting index 0 is
            // labelled today, 1 yesterday and 2 two days ago.
            CollectionsKt.sortWith(dailyList, new ComparatorByIndex(4));
            String[] packetIndexKeys = new String[]{"today", "yesterday", "twodaysago"};
            String[] packetIndexLabels = new String[]{"当日", "前日", "前々日"};

            // Fewer than three days leaves the missing slots' keys absent; the
            // IndexOutOfBoundsException catch turns an out-of-range index into a skipped slot.
            for (int i = 0; i < 3; ++i) {
                TrafficData dayDataInfo;
                try {
                    dayDataInfo = (TrafficData) dailyList.get(i);
                } catch (IndexOutOfBoundsException e) {
                    dayDataInfo = null;
                }

                if (dayDataInfo != null) {
                    String dayDate = AppUtils.formatJapaneseDate(dayDataInfo.date);
                    // A date that formatJapaneseDate cannot turn into text, returned as null,
                    // skips the whole slot, so no partial set of keys is written for that day.
                    if (dayDate != null) {
                        // For i = 1 this writes packet_index_yesterday as "前日(" + formatted date +
                        // ")", then packet_count_yesterday with the packet figure and
                        // packet_count_yesterday_gb with the GB figure, each defaulting to "".
                        String indexKey = (new StringBuffer("packet_index_")).append(packetIndexKeys[i]).toString();
                        String indexLabel = (new StringBuffer(packetIndexLabels[i])).append("(").append(dayDate).append(")").toString();
                        outputData.put(indexKey, indexLabel);
                        String packetCountKey = (new StringBuffer("packet_count_")).append(packetIndexKeys[i]).toString();
                        String dataByPacket = dayDataInfo.dataByPacket;
                        dataByPacket = dataByPacket != null ? dataByPacket : "";
                        outputData.put(packetCountKey, dataByPacket);
                        String packetCountGbKey = (new StringBuffer("packet_count_")).append(packetIndexKeys[i]).append("_gb").toString();
                        dataByPacket = dayDataInfo.dataByGb;
                        dataByPacket = dataByPacket != null ? dataByPacket : "";
                        outputData.put(packetCountGbKey, dataByPacket);
                    }
                }
            }

            // These lists are built locally first and copied into the public fields only after the
            // monthly section has been fully read.
            ArrayList monthlyList = new ArrayList();
            ArrayList shareDataList = new ArrayList();
            ArrayList groupDataList = new ArrayList();
            // Everything up to the general-response block depends on monthdatainfo being present;
            // without it the monthly, share and group lists keep their earlier contents.
            if (!dataJson.isNull("monthdatainfo")) {
                JSONObject monthDataJson = dataJson.getJSONObject("monthdatainfo");
                if (!monthDataJson.isNull("monthdatadetailinfo_list")) {
                    JSONArray monthDetailArray = monthDataJson.getJSONArray("monthdatadetailinfo_list");
                    int monthCount = monthDetailArray.length();

                    for (int index = 0; index < monthCount; ++index) {
                        JSONObject monthDetailJson = monthDetailArray.getJSONObject(index);
                        TrafficData monthlyInfo = new TrafficData();
                        if (!monthDetailJson.isNull("targetmonth")) {
                            monthlyInfo.date = monthDetailJson.getString("targetmonth");
                        }

                        if (!monthDetailJson.isNull("monthdatadetailinfo")) {
                            JSONObject monthDetailDataJson = monthDetailJson.getJSONObject("monthdatadetailinfo");
                            if (!monthDetailDataJson.isNull("databypacket")) {
                                monthlyInfo.dataByPacket = monthDetailDataJson.getString("databypacket");
                            }

                            if (!monthDetailDataJson.isNull("databygb")) {
                                monthlyInfo.dataByGb = monthDetailDataJson.getString("databygb");
                            }
                        }

                        // Months without a targetmonth are dropped, just like undated days above.
                        if (!TextUtils.isEmpty(monthlyInfo.date)) {
                            monthlyList.add(monthlyInfo);
                        }
                    }
                }

                String shareDataByPacket = null;
                String shareDataByGb = null;
                String shareThresholdGb = null;
                // The JSON key is read exactly as spelled, "sharetoaldatainfo", so it must match
                // the server's spelling for the share totals to be found.
                if (!monthDataJson.isNull("sharetoaldatainfo")) {
                    JSONObject shareTotalJson = monthDataJson.getJSONObject("sharetoaldatainfo");
                    JSONObject shareDataJson;
                    if (!shareTotalJson.isNull("sharedatainfo")) {
                        shareDataJson = shareTotalJson.getJSONObject("sharedatainfo");
                        if (!shareDataJson.isNull("databypacket")) {
                            shareDataByPacket = shareDataJson.getString("databypacket");
                        }

                        if (!shareDataJson.isNull("databygb")) {
                            shareDataByGb = shareDataJson.getString("databygb");
                        }
                    }

                    if (!shareTotalJson.isNull("sharetotalthresholddatabygb")) {
                        shareThresholdGb = shareTotalJson.getString("sharetotalthresholddatabygb");
                    }
                }

                if (!monthDataJson.isNull("sharedetaildatainfo_list")) {
                    JSONArray shareDetailArray = monthDataJson.getJSONArray("sharedetaildatainfo_list");
                    int detailCount = shareDetailArray.length();

                    for (int index = 0; index < detailCount; ++index) {
                        JSONObject shareDetailJson = shareDetailArray.getJSONObject(index);
                        ValuePair shareInfo = new ValuePair();
                        if (!shareDetailJson.isNull("sharedatacode")) {
                            shareInfo.key = shareDetailJson.getString("sharedatacode");
                        }

                        if (!shareDetailJson.isNull("sharedatabygb")) {
                            shareInfo.value = shareDetailJson.getString("sharedatabygb");
                        }

                        // A share entry needs both code and GB value; half-filled entries are
                        // discarded.
                        if (!TextUtils.isEmpty(shareInfo.key) && !TextUtils.isEmpty(shareInfo.value)) {
                            shareDataList.add(shareInfo);
                        }
                    }
                }

                String remainingByPacket = null;
                String remainingByGb = null;
                if (!monthDataJson.isNull("remainingdatainfo")) {
                    JSONObject remainingJson = monthDataJson.getJSONObject("remainingdatainfo");
                    if (!remainingJson.isNull("remainingdatabypacket")) {
                        remainingByPacket = remainingJson.getString("remainingdatabypacket");
                    }

                    if (!remainingJson.isNull("remainingdatabygb")) {
                        remainingByGb = remainingJson.getString("remainingdatabygb");
                    }
                }

                if (!monthDataJson.isNull("groupdatainfo_list")) {
                    JSONArray groupDataArray = monthDataJson.getJSONArray("groupdatainfo_list");
                    int groupCount = groupDataArray.length();

                    for (int index = 0; index < groupCount; ++index) {
                        JSONObject groupInfoJson = groupDataArray.getJSONObject(index);
                        // The phone number goes to label, the packet figure to unit and the GB
                        // figure to value.
                        StepInfoHolder groupInfo = new StepInfoHolder();
                        if (!groupInfoJson.isNull("grouptelno")) {
                            groupInfo.setLabel(groupInfoJson.getString("grouptelno"));
                        }

                        if (!groupInfoJson.isNull("groupdetaildatinfo")) {
                            JSONObject groupDetailInfoJson = groupInfoJson.getJSONObject("groupdetaildatinfo");
                            if (!groupDetailInfoJson.isNull("databypacket")) {
                                groupInfo.setUnit(groupDetailInfoJson.getString("databypacket"));
                            }

                            if (!groupDetailInfoJson.isNull("databygb")) {
                                groupInfo.setValue(groupDetailInfoJson.getString("databygb"));
                            }
                        }

                        // The entry is added only when label, value and unit are all non-empty, so
                        // a group line missing either figure is dropped.
                        if (!TextUtils.isEmpty(groupInfo.label) && !TextUtils.isEmpty(groupInfo.value) && !TextUtils.isEmpty(groupInfo.unit)) {
                            groupDataList.add(groupInfo);
                        }
                    }
                }

                // Clearing happens only here, after all share and group entries were read, so a
                // JSON error earlier in this section leaves the old lists intact.
                shareDetails.clear();
                groupDetails.clear();
                shareDetails.addAll(shareDataList);
                groupDetails.addAll(groupDataList);
                // The share threshold is written as received unless it equals "99999.0" or
                // "99999.00", in which case text from a string resource is stored under
                // traffic_sum_gb instead.
                if (shareThresholdGb != null) {
                    if (!"99999.0".equals(shareThresholdGb) && !"99999.00".equals(shareThresholdGb)) {
                        outputData.put("traffic_sum_gb", shareThresholdGb);
                    } else {
                        String sumGbValue = context.getString(2131822373);
                        outputData.put("traffic_sum_gb", sumGbValue);
                    }
                }

                // The monthly sort determines which month becomes index 0, the "total" slot, and
                // which becomes index 1, the "before" slot, in the per-contract keys below.
                CollectionsKt.sortWith(monthlyList, new ComparatorByIndex(5));
                // monthlyPackets is rebuilt from the sorted list, so its order matches the sort
                // rather than the JSON order.
                monthlyPackets.clear();
                Iterator iterator = monthlyList.iterator();

                while (iterator.hasNext()) {
                    TrafficData monthDetail = (TrafficData) iterator.next();
                    ServiceInfo3 monthDataInfo = new ServiceInfo3();
                    monthDataInfo.code = monthDetail.date;
                    monthDataInfo.label = monthDetail.dataByGb;
                    monthDataInfo.description = monthDetail.dataByPacket;
                    monthlyPackets.add(monthDataInfo);
                }

                String[] fomaMonthlyKeys;
                // FOMA contracts ("12") write foma_ keys and "18", "29" or "39" write xi_ keys;
                // other codes write no monthly, pack or remaining keys at all.
                if ("12".equals(contractCode)) {
                    fomaMonthlyKeys = new String[]{"foma_traffic_total", "foma_traffic_before"};

                    // Up to two months are used: index 0 under foma_traffic_total and index 1
                    // under foma_traffic_before, each with a _gb twin; a missing month leaves its
                    // pair unset.
                    for (int i = 0; i < 2; ++i) {
                        TrafficData fomaMonthInfo;
                        try {
                            fomaMonthInfo = (TrafficData) monthlyList.get(i);
                        } catch (IndexOutOfBoundsException e) {
                            fomaMonthInfo = null;
                        }

                        if (fomaMonthInfo != null) {
                            String key = (new StringBuffer(fomaMonthlyKeys[i])).toString();
                            // The key without suffix takes the packet figure and the _gb key takes
                            // the GB figure, each defaulting to "" when absent.
                            String dataByGb = fomaMonthInfo.dataByPacket;
                            dataByGb = dataByGb != null ? dataByGb : "";
                            outputData.put(key, dataByGb);
                            key = (new StringBuffer(fomaMonthlyKeys[i])).append("_gb").toString();
                            dataByGb = fomaMonthInfo.dataByGb;
                            dataByGb = dataByGb != null ? dataByGb : "";
                            outputData.put(key, dataByGb);
                        }
                    }

                    // Pack and remaining values are written only when non-empty and not "-", so a
                    // "-" from the server leaves the key absent rather than storing the dash.
                    if (!TextUtils.isEmpty(shareDataByPacket) && isPresentValue(shareDataByPacket)) {
                        outputData.put("foma_traffic_packet_pack", shareDataByPacket);
                    }

                    if (!TextUtils.isEmpty(shareDataByGb) && isPresentValue(shareDataByGb)) {
                        outputData.put("foma_traffic_packet_pack_gb", shareDataByGb);
                    }

                    if (!TextUtils.isEmpty(remainingByPacket) && isPresentValue(remainingByPacket)) {
                        outputData.put("foma_traffic_remaining", remainingByPacket);
                    }

                    if (!TextUtils.isEmpty(remainingByGb)) {
                        if (isPresentValue(remainingByGb)) {
                            outputData.put("foma_traffic_remaining_gb", remainingByGb);
                        }
                    }
                } else if ("18".equals(contractCode) || "29".equals(contractCode) || "39".equals(contractCode)) {
                    // The three contract codes "18", "29" and "39" share the same xi_ key names,
                    // so the stored keys do not tell them apart; packet_count_type does.
                    fomaMonthlyKeys = new String[]{"xi_traffic_total", "xi_traffic_before"};

                    // Same two-month slotting as the FOMA branch: index 0 under xi_traffic_total
                    // and index 1 under xi_traffic_before, each with a _gb twin.
                    for (int i = 0; i < 2; ++i) {
                        TrafficData xiMonthInfo;
                        try {
                            xiMonthInfo = (TrafficData) monthlyList.get(i);
                        } catch (IndexOutOfBoundsException e) {
                            xiMonthInfo = null;
                        }

                        if (xiMonthInfo != null) {
                            String key = (new StringBuffer(fomaMonthlyKeys[i])).toString();
                            String dataByGb = xiMonthInfo.dataByPacket;
                            dataByGb = dataByGb != null ? dataByGb : "";
                            outputData.put(key, dataByGb);
                            key = (new StringBuffer(fomaMonthlyKeys[i])).append("_gb").toString();
                            dataByGb = xiMonthInfo.dataByGb;
                            dataByGb = dataByGb != null ? dataByGb : "";
                            outputData.put(key, dataByGb);
                        }
                    }

                    // Same filtering as the FOMA branch: empty or "-" values are skipped.
                    if (!TextUtils.isEmpty(shareDataByPacket) && isPresentValue(shareDataByPacket)) {
                        outputData.put("xi_traffic_packet_pack", shareDataByPacket);
                    }

                    if (!TextUtils.isEmpty(shareDataByGb) && isPresentValue(shareDataByGb)) {
                        outputData.put("xi_traffic_packet_pack_gb", shareDataByGb);
                    }

                    if (!TextUtils.isEmpty(remainingByPacket) && isPresentValue(remainingByPacket)) {
                        outputData.put("xi_traffic_remaining", remainingByPacket);
                    }

                    if (!TextUtils.isEmpty(remainingByGb) && isPresentValue(remainingByGb)) {
                        outputData.put("xi_traffic_remaining_gb", remainingByGb);
                    }
                }
            }

            // General responses are read independently of monthdatainfo, so they refresh whenever
            // their list key is present.
            if (!dataJson.isNull("generalresponseinfo_list")) {
                JSONArray generalArray = dataJson.getJSONArray("generalresponseinfo_list");
                // The list is cleared before reading, so a JSON error mid-array leaves only the
                // entries read so far.
                generalResponses.clear();
                int generalCount = generalArray.length();

                for (int index = 0; index < generalCount; ++index) {
                    JSONObject generalInfoJson = generalArray.getJSONObject(index);
                    StringPair generalInfo = new StringPair();
                    if (!generalInfoJson.isNull("generalid")) {
                        generalInfo.setCode(generalInfoJson.getString("generalid"));
                    }

                    if (!generalInfoJson.isNull("generalvalue")) {
                        generalInfo.setName(generalInfoJson.getString("generalvalue"));
                    }

                    if (!TextUtils.isEmpty(generalInfo.code) && !TextUtils.isEmpty(generalInfo.name)) {
                        generalResponses.add(generalInfo);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Depends on requestDataReference having stored dataReferenceResponse first, and on
     * dataLimitResponse being set on the profile. Without these, empty text is parsed and nothing
     * is filled.
     */
    public final void parseDataLimits(AccountStorage accountStorage, HashMap outputData) {
        UserProfile userProfile = this.profile;
        // The reference answer is parsed first, so outputData and the other lists are refreshed
        // even when the limit answer is missing.
        parseDataResponse((String) userProfile.dataReferenceResponse, accountStorage, outputData);
        String dataLimitResponse = (String) userProfile.dataLimitResponse;
        // A null limit response becomes "", which throws in the JSONObject constructor and leaves
        // dataLimits untouched.
        String limitText = dataLimitResponse != null ? dataLimitResponse : "";
        ArrayList saveList = dataLimits;

        try {
            JSONObject rootJson = new JSONObject(limitText);
            if (!rootJson.isNull("data")) {
                JSONObject dataJson = rootJson.getJSONObject("data");
                if (!dataJson.isNull("datalimitinfo_list")) {
                    JSONArray limitArray = dataJson.getJSONArray("datalimitinfo_list");
                    // dataLimits is cleared only once the limit array is found, so an answer
                    // without datalimitinfo_list keeps the previous limits.
                    saveList.clear();
                    int limitCount = limitArray.length();

                    for (int index = 0; index < limitCount; ++index) {
                        JSONObject limitJson = limitArray.getJSONObject(index);
                        DataLimitInfo limitInfo = new DataLimitInfo();
                        if (!limitJson.isNull("contractno")) {
                            limitInfo.contractNo = limitJson.getString("contractno");
                        }

                        if (!limitJson.isNull("usetelno")) {
                            limitInfo.useTelNo = limitJson.getString("usetelno");
                        }

                        if (!limitJson.isNull("currentmonthlimit")) {
                            limitInfo.currentMonthLimit = limitJson.getString("currentmonthlimit");
                        }

                        if (!limitJson.isNull("nextmonthlimit")) {
                            limitInfo.nextMonthLimit = limitJson.getString("nextmonthlimit");
                        }

                        String useTelNo = limitInfo.useTelNo;
                        // The flag is 1 when the phone number is non-empty; the nested check then
                        // requires a non-empty current-month limit. The next-month limit and
                        // contract number are optional.
                        int length;
                        if (useTelNo != null && useTelNo.length() != 0) {
                            length = 1;
                        } else {
                            length = 0;
                        }

                        if (length != 0) {
                            String currentLimit = limitInfo.currentMonthLimit;
                            if (currentLimit != null && currentLimit.length() != 0) {
                                length = 1;
                            } else {
                                length = 0;
                            }

                            if (length != 0) {
                                saveList.add(limitInfo);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }


    /** 0 when the last data reference answer filled any of the lists, 1 when it filled none. */
    public final int getState() {
        ArrayList[] lists = {monthlyPackets, shareDetails, groupDetails, dataLimits, generalResponses};
        // A null list is treated like an empty one, so only a non-empty list makes the result 0.
        for (ArrayList list : lists) {
            if (list != null && !list.isEmpty()) {
                return 0;
            }
        }
        return 1;
    }
}
