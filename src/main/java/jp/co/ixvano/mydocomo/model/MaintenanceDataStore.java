/*
 * Stores the maintenance notice response in a file, sorted newest first when the request
 * succeeded. saveMaintenanceData wraps each element of the "notice" array so
 * MaintenanceInfo.fromJson can read it. It then sorts the list with MaintenanceNoticeComparator,
 * which calls getNoticeDate for each notice, and writes the notices back under "notice". When
 * result is false, the response is written unchanged.
 */
package jp.co.ixvano.mydocomo.model;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.BaseDataModel;
import storage.FileStorage;
import json.GsonHolder;
import json.JsonConverter;
import kotlin.jvm.internal.Intrinsics;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo.Notice;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MaintenanceDataStore extends BaseDataModel {

    /**
     * Returns the update date when it is non-empty, else the plain date, which may itself be empty
     * or null. Returns null for a null notice.
     */
    public static String getNoticeDate(Notice notice){
        String result = null;
        if(notice == null) {
            return result;
        }
        if(!TextUtils.isEmpty(notice.getDims_Update_date())) {
            result = notice.getDims_Update_date();
        } else {
            result = notice.getDims_Date();
        }
        return result;
    }

    /**
     * Save Maintenance data.
     * @param context context
     * @param responseObject responseObject
     * @param result result
     */
    public static void saveMaintenanceData(Context context, JSONObject responseObject, boolean result) {
        if (context == null) {
            return;
        }
        // The raw response is what gets written when result is false, or when the sorting block
        // throws before the new object replaces it.
        JSONObject jsonObject = responseObject;

        if (result) {
            try {
                List<MaintenanceInfo> noticeList = new ArrayList<>();
                JSONArray noticeArray = new JSONArray(responseObject.getString("notice"));
                for (int i = 0; i < noticeArray.length(); i++) {
                    // Each element is wrapped as {"notice": element} so that fromJson can read it
                    // as a MaintenanceInfo; the wrapper is stripped again when serializing below.
                    JSONObject objTempIn = new JSONObject();
                    objTempIn.put("notice", noticeArray.get(i));
                    MaintenanceInfo info = MaintenanceInfo.fromJson(objTempIn.toString());
                    noticeList.add(info);
                }
                Collections.sort(noticeList, new MaintenanceNoticeComparator(context));
                JSONArray dataArray = new JSONArray();
                for (int i = 0; i < noticeList.size(); i++) {
                    JsonConverter converter = new GsonHolder().build();
                    JSONObject json = new JSONObject(converter.toJson(noticeList.get(i)));
                    // Keeps only the notice part of the serialized MaintenanceInfo, so the file
                    // has the same notice-array shape as the response.
                    JSONObject jsonNotice = new JSONObject(json.getString("notice"));
                    dataArray.put(jsonNotice);
                }

                jsonObject = new JSONObject();
                try {
                    jsonObject.put("notice", dataArray);
                } catch (Exception e) {
                }
            } catch (Exception e) {
            }
        }
        String data = jsonObject.toString();
        Intrinsics.checkNotNullParameter(data, "json");
        // Writes the chosen JSON to the file named maintenancedata.maintenancedata.
        FileStorage.writeFile(context, data, "maintenancedata.maintenancedata");
    }
}
