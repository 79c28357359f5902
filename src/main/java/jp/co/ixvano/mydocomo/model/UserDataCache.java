/*
 * Holds one account's cached data as a JSONObject and stores it in an encrypted app-private file
 * named after a key plus "F". createWithTraffic and createWithFee both call loadFromFile first: on
 * a miss they build the object from the response map; on a hit they clear the keys that response
 * owns and lay the map over the stored data, so values from other responses stay. Past traffic
 * months are merged with new ones and cut to twelve, and updateDpointList keeps a short dated
 * dpoint history inside a JSON object. Neither factory writes to disk, so saveToFile must be
 * called afterwards. Both file methods encrypt or decrypt through the application's dbHelper.
 */
package jp.co.ixvano.mydocomo.model;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.dispatch.DpointComparator;
import app.util2.NotificationHelper;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.TotalDpoint;
import common.PhysicalServiceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserDataCache {

    /**
     * Opens the cache files and reaches MyDocomoApplication, whose dbHelper encrypts and decrypts
     * them; the application context must be that class or the casts fail.
     */
    public final Context context;

    /**
     * Names the file as cacheKey plus "F"; it is set by the factories and by a successful
     * loadFromFile, and saveToFile reads it.
     */
    public String cacheKey;

    /**
     * Stays null until a factory builds it or a load succeeds; toJsonString and saveToFile treat
     * null as nothing to return or write.
     */
    public JSONObject json = null;

    public UserDataCache(Context ctx) {
        this.context = ctx;
    }

    /**
     * Builds or updates the cache for key from a traffic response and returns it without saving.
     * Every list argument must be non-null, since size() is called on each. On a miss the object
     * starts from baseMap alone; on a hit the stored object is kept and only the keys this
     * response owns are replaced. Past traffic is merged on both paths.
     */
    public static UserDataCache createWithTraffic(Context ctx, String key, HashMap<String, String> baseMap, ArrayList<ValuePair> shareDatas, ArrayList<StepInfoHolder> group, ArrayList<DataLimitInfo> dataLimit,
                                           ArrayList<StringPair> generalResponse, ArrayList<ServiceInfo3> pastTrfDtls) {
        UserDataCache cache = new UserDataCache(ctx);
        cache.cacheKey = key;
        // On a miss (no file, a null decrypt result or bad JSON), json is still null at this
        // point.
        if (!cache.loadFromFile(key)) {
            cache.json = new JSONObject(baseMap);
            // On this path an empty list adds no key at all.
            if (shareDatas.size() != 0) {
                try {
                    JSONArray shareDataArray = new JSONArray();
                    for (ValuePair pair : shareDatas) {
                        JSONObject shareData = new JSONObject();
                        shareData.put("share_data_code", pair.key);
                        shareData.put("share_data_bygb", pair.value);
                        shareDataArray.put(shareData);
                    }
                    // If a JSONException occurs in the loop, this key stays unset, because the
                    // array is attached only after every element has been built.
                    cache.json.put("share_data_code_detail_code_list", shareDataArray);
                } catch (JSONException e) {
                }
            }
            if (group.size() != 0) {
                try {
                    JSONArray groupArray = new JSONArray();
                    for (StepInfoHolder holder : group) {
                        JSONObject groupData = new JSONObject();
                        groupData.put("group_detail_number", holder.label);
                        groupData.put("group_detail_total_kb", holder.unit);
                        groupData.put("group_detail_total_gb", holder.value);
                        groupArray.put(groupData);
                    }
                    cache.json.put("group_traffic_detail_list", groupArray);
                } catch (JSONException e) {
                }
            }
            if (dataLimit.size() != 0) {
                try {
                    JSONArray dataArray = new JSONArray();
                    for (DataLimitInfo holder : dataLimit) {
                        JSONObject dataLimitData = new JSONObject();
                        dataLimitData.put("contractno", holder.contractNo);
                        dataLimitData.put("usetelno", holder.useTelNo);
                        dataLimitData.put("currentmonthlimit", holder.currentMonthLimit);
                        dataLimitData.put("nextmonthlimit", holder.nextMonthLimit);
                        dataArray.put(dataLimitData);
                    }
                    cache.json.put("datalimitinfo_list", dataArray);
                } catch (JSONException e) {
                }
            }
            if (generalResponse.size() != 0) {
                try {
                    JSONArray generalArray = new JSONArray();
                    for (StringPair holder : generalResponse) {
                        JSONObject general = new JSONObject();
                        general.put("generalid", holder.code);
                        general.put("generalvalue", holder.name);
                        generalArray.put(general);
                    }
                    cache.json.put("generalresponseinfo_list", generalArray);
                } catch (JSONException e) {
                }
            }
            // Keyed by month code in reverse string order, so of two codes the one that sorts
            // later as text is iterated first; a later put with the same code replaces the earlier
            // entry.
            TreeMap<String, ServiceInfo3> currentPastDtls = new TreeMap<String, ServiceInfo3>(Collections.reverseOrder());
            try {
                if (cache.json.has("past_traffic_detail_list")) {
                    JSONArray jsonArray = cache.json.getJSONArray("past_traffic_detail_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each restored entry keeps just these three fields, the same three that
                        // are written back below.
                        ServiceInfo3 info = new ServiceInfo3(0);
                        info.code = jsonObject.getString("past_detail_month");
                        info.label = jsonObject.getString("past_detail_gb");
                        info.description = jsonObject.getString("past_detail_kb_packet");
                        currentPastDtls.put(info.code, info);
                    }
                }
                // Stored months go in first and pastTrfDtls second, so for a month present in both
                // the new entry wins.
                if (pastTrfDtls.size() != 0) {
                    for (ServiceInfo3 info : pastTrfDtls) {
                        currentPastDtls.put(info.code, info);
                    }
                }
                if (currentPastDtls.size() != 0) {
                    // Newest months first, at most 12 of them
                    JSONArray pastTrfDtlArray = new JSONArray();
                    Iterator monthIterator = currentPastDtls.entrySet().iterator();
                    int monthCount = 0;
                    while (monthIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) monthIterator.next();
                        // The check comes before the entry is built, so with 15 months the loop
                        // writes the first 12 and stops; the other three are gone from the stored
                        // list after the put below.
                        if (monthCount >= 12) {
                            break;
                        }
                        ServiceInfo3 info = (ServiceInfo3) entry.getValue();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("past_detail_month", info.code);
                        jsonObject.put("past_detail_gb", info.label);
                        jsonObject.put("past_detail_kb_packet", info.description);
                        pastTrfDtlArray.put(jsonObject);
                        monthCount++;
                    }
                    // Replaces the earlier array, so the stored list is exactly the trimmed merge.
                    cache.json.put("past_traffic_detail_list", pastTrfDtlArray);
                } else {
                    // With no stored or new months the key is removed rather than left as an empty
                    // array.
                    if (cache.json.has("past_traffic_detail_list"))
                        cache.json.remove("past_traffic_detail_list");
                }
            } catch (JSONException e) {
            }
        } else {
            // Stored data exists: first clear what this response replaces, then lay the new values
            // over it.
            try {
                // These keys are removed before the merge so that values the new response leaves
                // out do not survive from the stored copy; past_traffic_detail_list is not in the
                // list, so the history carries over.
                ArrayList<String> trfList = new ArrayList<String>(Arrays.asList(
                        "share_data_code_detail_code_list", "group_traffic_detail_list", "generalresponseinfo_list",
                        "traffic_sum_gb", "xi_traffic_total_gb", "xi_traffic_before_gb", "xi_traffic_total", "xi_traffic_before",
                        "foma_traffic_total_gb", "foma_traffic_before_gb", "foma_traffic_total", "foma_traffic_before",
                        "xi_traffic_packet_pack_gb", "xi_traffic_packet_pack", "foma_traffic_packet_pack_gb", "foma_traffic_packet_pack",
                        "xi_traffic_remaining_gb", "xi_traffic_remaining", "foma_traffic_remaining_gb", "foma_traffic_remaining", "share_contract_code"));
                for (String trafficKey : trfList) {
                    if (cache.json.has(trafficKey))
                        cache.json.remove(trafficKey);
                }
                // The stored limit list is dropped only when a new one arrives; with an empty
                // dataLimit it is kept as it was.
                if (dataLimit.size() != 0) {
                    if (cache.json.has("datalimitinfo_list")) {
                        cache.json.remove("datalimitinfo_list");
                    }
                }
                // Copies every baseMap entry over stored values under the same keys; stored keys
                // missing from both baseMap and the removal list stay.
                Iterator mapIterator = baseMap.entrySet().iterator();
                while (mapIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) mapIterator.next();
                    cache.json.put((String)entry.getKey(), entry.getValue());
                }
                // An empty list leaves its key absent, because the removal above already cleared
                // it; datalimitinfo_list is the one list kept from the file when its argument is
                // empty.
                if (shareDatas.size() != 0) {
                    try {
                        JSONArray shareDataArray = new JSONArray();
                        for (ValuePair pair : shareDatas) {
                            JSONObject shareData = new JSONObject();
                            shareData.put("share_data_code", pair.key);
                            shareData.put("share_data_bygb", pair.value);
                            shareDataArray.put(shareData);
                        }
                        cache.json.put("share_data_code_detail_code_list", shareDataArray);
                    } catch (JSONException e) {
                    }
                }
                if (group.size() != 0) {
                    try {
                        JSONArray groupArray = new JSONArray();
                        for (StepInfoHolder holder : group) {
                            JSONObject groupData = new JSONObject();
                            groupData.put("group_detail_number", holder.label);
                            groupData.put("group_detail_total_kb", holder.unit);
                            groupData.put("group_detail_total_gb", holder.value);
                            groupArray.put(groupData);
                        }
                        cache.json.put("group_traffic_detail_list", groupArray);
                    } catch (JSONException e) {
                    }
                }
                if (dataLimit.size() != 0) {
                    try {
                        JSONArray dataArray = new JSONArray();
                        for (DataLimitInfo holder : dataLimit) {
                            JSONObject dataLimitData = new JSONObject();
                            dataLimitData.put("contractno", holder.contractNo);
                            dataLimitData.put("usetelno", holder.useTelNo);
                            dataLimitData.put("currentmonthlimit", holder.currentMonthLimit);
                            dataLimitData.put("nextmonthlimit", holder.nextMonthLimit);
                            dataArray.put(dataLimitData);
                        }
                        cache.json.put("datalimitinfo_list", dataArray);
                    } catch (JSONException e) {
                    }
                }
                if (generalResponse.size() != 0) {
                    try {
                        JSONArray generalArray = new JSONArray();
                        for (StringPair holder : generalResponse) {
                            JSONObject general = new JSONObject();
                            general.put("generalid", holder.code);
                            general.put("generalvalue", holder.name);
                            generalArray.put(general);
                        }
                        cache.json.put("generalresponseinfo_list", generalArray);
                    } catch (JSONException e) {
                    }
                }
                // Same merge as on a miss: stored months first, then new ones replacing equal
                // codes, with 12 kept at most.
                TreeMap<String, ServiceInfo3> currentPastDtls = new TreeMap<String, ServiceInfo3>(Collections.reverseOrder());
                try {
                    if (cache.json.has("past_traffic_detail_list")) {
                        JSONArray jsonArray = cache.json.getJSONArray("past_traffic_detail_list");
                        for (int ii = 0; ii < jsonArray.length(); ii++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(ii);
                            ServiceInfo3 info = new ServiceInfo3(0);
                            info.code = jsonObject.getString("past_detail_month");
                            info.label = jsonObject.getString("past_detail_gb");
                            info.description = jsonObject.getString("past_detail_kb_packet");
                            currentPastDtls.put(info.code, info);
                        }
                    }
                    if (pastTrfDtls.size() != 0) {
                        for (ServiceInfo3 info : pastTrfDtls) {
                            currentPastDtls.put(info.code, info);
                        }
                    }
                    if (currentPastDtls.size() != 0) {
                        JSONArray pastTrfDtlArray = new JSONArray();
                        Iterator monthIterator = currentPastDtls.entrySet().iterator();
                        int monthCount = 0;
                        while (monthIterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) monthIterator.next();
                            if (monthCount >= 12) {
                                break;
                            }
                            ServiceInfo3 info = (ServiceInfo3) entry.getValue();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("past_detail_month", info.code);
                            jsonObject.put("past_detail_gb", info.label);
                            jsonObject.put("past_detail_kb_packet", info.description);
                            pastTrfDtlArray.put(jsonObject);
                            monthCount++;
                        }
                        cache.json.put("past_traffic_detail_list", pastTrfDtlArray);
                    } else {
                        if (cache.json.has("past_traffic_detail_list"))
                            cache.json.remove("past_traffic_detail_list");
                    }
                } catch (JSONException e) {
                }
                // Runs only on this path, after baseMap has been laid over the stored data, so the
                // flag may come from either source; a TRUE flag drops packet_count_type.
                if (cache.json.has("no_data_user_flg")) {
                    if (((String) cache.json.get("no_data_user_flg")).equals("TRUE")) {
                        if (cache.json.has("packet_count_type")) {
                            cache.json.remove("packet_count_type");
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        return cache;
    }

    /**
     * Builds or updates the cache for key from a fee response and returns it without saving. On a
     * miss, thisMonthFee and a non-empty thisMonthTitle are written into the caller's baseMap,
     * which changes as a side effect, before it becomes the JSON. On a hit the fee keys are
     * cleared and baseMap is laid over the stored data.
     */
    public static UserDataCache createWithFee(Context ctx, String key, HashMap<String, String> baseMap, String thisMonthFee, String thisMonthTitle) {
        UserDataCache cache = new UserDataCache(ctx);
        cache.cacheKey = key;
        if (!cache.loadFromFile(key)) {
            // Because this writes into baseMap, thisMonthFee replaces any thismonth_fee that
            // baseMap already holds; on the load path the order is reversed and baseMap's value
            // wins.
            baseMap.put("thismonth_fee", thisMonthFee);
            // A null or empty title is skipped; on the load path the stored title is then kept.
            if (thisMonthTitle != null && !thisMonthTitle.equals("")) {
                baseMap.put("thismonth_title", thisMonthTitle);
            }
            cache.json = new JSONObject(baseMap);
        } else {
            try {
                cache.json.put("thismonth_fee", thisMonthFee);
                if (thisMonthTitle != null && !thisMonthTitle.equals("")) {
                    cache.json.put("thismonth_title", thisMonthTitle);
                }
                // Numbered entries are removed from index 1 upward until the first missing index:
                // with thismonth_free_1, _2 and _4 stored, 1 and 2 go and 4 stays. The caption and
                // subtitle for an index are removed only when that index's main key exists.
                int i = 1;
                while (cache.json.has("thismonth_free_" + i)) {
                    cache.json.remove("thismonth_free_" + i);
                    cache.json.remove("thismonth_free_caption_" + i);
                    cache.json.remove("thismonth_free_subtitle_" + i);
                    i++;
                }
                i = 1;
                // Same scan for the connection entries, with its counter reset to 1.
                while (cache.json.has("thismonth_free_connection_" + i)) {
                    cache.json.remove("thismonth_free_connection_" + i);
                    cache.json.remove("thismonth_free_connection_caption_" + i);
                    cache.json.remove("thismonth_free_connection_subtitle_" + i);
                    i++;
                }

                // Fee keys the response may leave out are removed first, so stale values do not
                // survive the overlay below.
                ArrayList<String> fees = new ArrayList<String>(Arrays.asList(
                        "fee_call", "fee_call_real", "fee_packet", "everyone_discount_amount", "everyone_discount_multiple_defined", "hikari_set_discount_amount",
                        "installment_left_times", "installment_amount", "claim_year_month", "discount_amount", "discount_point", "fee_total_confirm_div", "dcard_payment_discount_amount", "use_parent_div", "docomo_pay"));
                for (String feeKey : fees) {
                    if (cache.json.has(feeKey))
                        cache.json.remove(feeKey);
                }
                // The overlay runs after thismonth_fee was set, so a thismonth_fee in baseMap
                // replaces thisMonthFee here.
                Iterator mapIterator = baseMap.entrySet().iterator();
                while (mapIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) mapIterator.next();
                    cache.json.put((String)entry.getKey(), entry.getValue());
                }
                // A TRUE flag strips the listed fee figures again, including the thismonth_fee
                // just set, along with packet_count_type and both numbered series.
                // installment_left_times, installment_amount, claim_year_month, discount_amount,
                // discount_point, fee_total_confirm_div and thismonth_title stay. This happens
                // only on the load path.
                if (cache.json.has("no_data_user_flg")) {
                    if (((String) cache.json.get("no_data_user_flg")).equals("TRUE")) {
                        if (cache.json.has("thismonth_fee")) {
                            cache.json.remove("thismonth_fee");
                        }
                        if (cache.json.has("fee_call")) {
                            cache.json.remove("fee_call");
                        }
                        if (cache.json.has("fee_call_real")) {
                            cache.json.remove("fee_call_real");
                        }
                        if (cache.json.has("fee_packet")) {
                            cache.json.remove("fee_packet");
                        }
                        if (cache.json.has("everyone_discount_amount")) {
                            cache.json.remove("everyone_discount_amount");
                        }
                        if (cache.json.has("everyone_discount_multiple_defined")) {
                            cache.json.remove("everyone_discount_multiple_defined");
                        }
                        if (cache.json.has("hikari_set_discount_amount")) {
                            cache.json.remove("hikari_set_discount_amount");
                        }
                        if (cache.json.has("packet_count_type")) {
                            cache.json.remove("packet_count_type");
                        }
                        if (cache.json.has("dcard_payment_discount_amount")) {
                            cache.json.remove("dcard_payment_discount_amount");
                        }
                        if (cache.json.has("use_parent_div")) {
                            cache.json.remove("use_parent_div");
                        }
                        if (cache.json.has("docomo_pay")) {
                            cache.json.remove("docomo_pay");
                        }
                        // The scans start again from 1 because the overlay may have put numbered
                        // entries back after the earlier loops ran.
                        i = 1;
                        while (cache.json.has("thismonth_free_" + i)) {
                            cache.json.remove("thismonth_free_" + i);
                            cache.json.remove("thismonth_free_caption_" + i);
                            cache.json.remove("thismonth_free_subtitle_" + i);
                            i++;
                        }
                        i = 1;
                        while (cache.json.has("thismonth_free_connection_" + i)) {
                            cache.json.remove("thismonth_free_connection_" + i);
                            cache.json.remove("thismonth_free_connection_caption_" + i);
                            cache.json.remove("thismonth_free_connection_subtitle_" + i);
                            i++;
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        return cache;
    }

    /**
     * Adds each non-null service as an object of name and status under its own key, replacing any
     * earlier one; a null argument leaves the stored entry untouched. cache.json must already be
     * set.
     */
    public static void putServiceInfo(PhysicalServiceInfo hikariServiceInfo, PhysicalServiceInfo denkiServiceInfo, UserDataCache cache) {
        if (hikariServiceInfo != null) {
            try {
                JSONObject service = new JSONObject();
                service.put("physicalname", hikariServiceInfo.name);
                service.put("physicalstatus", hikariServiceInfo.status);
                cache.json.put("hikariServiceInfo", service);
            } catch (JSONException e) {
            }
        }
        if (denkiServiceInfo != null) {
            try {
                JSONObject service = new JSONObject();
                service.put("physicalname", denkiServiceInfo.name);
                service.put("physicalstatus", denkiServiceInfo.status);
                cache.json.put("denkiServiceInfo", service);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Keeps a short daily history of the dpoint figure inside jsonObject: it drops future-dated
     * entries, sets today's value from map's dpoint and writes the list back. Nothing is written
     * for the three result codes below, for a non-integer dpoint, or when jsonObject is null. Any
     * exception is swallowed; since the put is the last step, jsonObject is then left as it was.
     */
    public static void updateDpointList(JSONObject jsonObject, HashMap<String,String> map) {

        try {
            List<TotalDpoint> dList;

            String code = map.get("pointResultCode");
            // An early return for these codes leaves the stored list exactly as it was.
            if(!TextUtils.isEmpty(code)) {
                if("10EP".equals(code) || "10EZ".equals(code) || "10JA".equals(code)) {
                    return;
                }
            }

            // With no stored list the history starts empty, so today's entry becomes the only one.
            if(jsonObject != null && jsonObject.has("daily_total_dpoint_list")) {
                JSONArray array = jsonObject.getJSONArray("daily_total_dpoint_list");

                String json = array.toString();
                com.google.gson.GsonBuilder gson = new com.google.gson.GsonBuilder();
                // Gson maps the array into TotalDpoint objects through the list type that
                // TotalDpointListType supplies.
                dList = (List<TotalDpoint>) gson.create().fromJson(json, new TotalDpointListType().getType());
            } else {
                dList = new ArrayList<TotalDpoint>();
            }

            // Drop entries dated after today
            for (Iterator<TotalDpoint> iterator = dList.iterator(); iterator.hasNext(); ) {
                TotalDpoint totalDpoint = iterator.next();
                NotificationHelper.getInstance();
                Calendar calendar = Calendar.getInstance();
                String strNow = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                // Strings in yyyy-MM-dd form sort as text in the same order as by date, so a
                // negative result means the entry is dated after today.
                if(strNow.compareTo(totalDpoint.getTotalDpointDate()) < 0) {
                    iterator.remove();
                }
            }

            NotificationHelper.getInstance();
            Calendar calendar = Calendar.getInstance();
            String strNow = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
            String dpointValue = map.get("dpoint");
            // A value such as 1,200 or 12.5 fails the -?\d+ test and ends the call, so the pruning
            // above is never written back either.
            if(TextUtils.isEmpty(dpointValue) || !dpointValue.matches("-?\\d+")) {
                return;
            }

            if (TextUtils.isEmpty(dpointValue)) {
                return;
            }

            // contains and indexOf use TotalDpoint.equals: an equal entry already in the list
            // takes the new value in place; otherwise this one is appended.
            TotalDpoint totalDpoint = new TotalDpoint(strNow, dpointValue);
            if(!dList.contains(totalDpoint)) {
                dList.add(totalDpoint);
            } else {
                TotalDpoint oldDpoint = dList.get(dList.indexOf(totalDpoint));
                oldDpoint.setTotalDpointValue(totalDpoint.getTotalDpointValue());
            }
            // The list is sorted before trimming, because the trim takes whatever DpointComparator
            // puts at index 0.
            Collections.sort(dList, new DpointComparator(6));

            // Only one entry is dropped per call, so a list of 11 goes down to 10.
            if(dList.size() > 10) {
                dList.remove(0);
            }

            // Written as a fresh array that replaces the stored one.
            if(jsonObject != null) {
                jsonObject.put("daily_total_dpoint_list", toTotalDpointArray(dList));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps list order, so the sorted and trimmed order from updateDpointList is what gets stored.
     */
    public static JSONArray toTotalDpointArray(List<TotalDpoint> dList) throws JSONException {
        JSONArray dArray = new JSONArray();
        for (TotalDpoint point : dList) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("total_dpoint_date", point.getTotalDpointDate());
            jsonObject.put("total_dpoint_value", point.getTotalDpointValue());
            dArray.put(jsonObject);
        }
        return dArray;
    }

    /**
     * Gives the current object as compact JSON text, including any changes made since the last
     * load.
     */
    public final String toJsonString() {
        if (json == null) {
            return null;
        } else {
            return json.toString();
        }
    }

    /**
     * Reads and decrypts the file for key. Returns false for a missing file, a null decrypt
     * result or invalid JSON. cacheKey and json change only on success.
     */
    public final boolean loadFromFile(String key) {
        // Reads the same key-plus-"F" name that saveToFile writes from cacheKey; a missing file
        // raises an IOException, which returns false.
        try (FileInputStream inputStream = context.openFileInput(key + "F")) {
            FileChannel channel = inputStream.getChannel();
            ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
            channel.read(buffer);
            // clear() resets the position to 0; otherwise get would start at the end of the filled
            // buffer and find no bytes left to copy.
            buffer.clear();
            byte[] encrypted = new byte[buffer.capacity()];
            buffer.get(encrypted);
            MyDocomoApplication application = (MyDocomoApplication) context.getApplicationContext();
            // Decryption goes through the application's dbHelper, the counterpart of the encrypt
            // call in saveToFile.
            String data = application.dbHelper.decrypt(encrypted);
            if (data == null) {
                return false;
            }
            "BasicData JSON:".concat(data);
            cacheKey = key;
            json = new JSONObject(data);

            return true;
        } catch (JSONException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Encrypts the whole object and writes it to cacheKey plus "F". Every failure is swallowed, so
     * callers cannot tell whether the write happened.
     */
    public final void saveToFile() {
        if (json == null) {
            return;
        }
        // MODE_PRIVATE replaces the existing file content.
        try (FileOutputStream outputStream = context.openFileOutput(cacheKey + "F", Context.MODE_PRIVATE)) {
            MyDocomoApplication application = (MyDocomoApplication) context.getApplicationContext();
            byte[] encrypted = application.dbHelper.encrypt(json.toString());

            outputStream.write(encrypted);
        } catch (Exception e) {
        }
    }
    /**
     * Loads the stored data of the account with this row id (AccountStorage.getId); false when no
     * such account is signed in or its file cannot be read.
     */
    public final boolean hasData(long accountRowId) {
        // Accounts come from the application's repository; the first one with a matching id
        // decides the result.
        for (AccountStorage account : ((MyDocomoApplication) context.getApplicationContext()).getRepository().accounts) {
            if (account.getId() == accountRowId) {
                // The file is named from the account's dHash, so it matches what saveToFile wrote
                // when cacheKey held that dHash; a successful load also sets cacheKey to it.
                return loadFromFile(account.dHash);
            }
        }
        return false;
    }

    /** The loaded value stored under key, or null when nothing is loaded or the key is absent. */
    public final String loadValue(String key) {
        // The has check is needed because optString returns an empty string, not null, for an
        // absent key; a non-string value such as a nested array comes back as its JSON text.
        return json == null || !json.has(key) ? null : json.optString(key);
    }

    /** The loaded data as the JSON BasicData.fromJson reads (null while nothing is loaded). */
    public final String loadBasicDataJson() {
        // Same text as toJsonString, including null.
        return toJsonString();
    }
}
