/*
 * Loads a screen's configuration JSON from disk and turns it into its model object.
 * classToScreenName maps each of 18 model classes to a file name. loadScreen looks the class up,
 * has a fresh loader read files/ScreenNew/<name> under the app's data directory into json through
 * loadScreenFile, and hands the text to parseJson. loadScreen returns null for a null context, an
 * unmapped class, an unreadable or empty file, or text the converter rejects.
 */
package jp.co.ixvano.mydocomo.model;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;

import json.GsonHolder;
import json.JsonConverter;
import app.widget.TypedListMap;

import jp.co.ixvano.mydocomo.gson.ScAgreementContent;
import jp.co.ixvano.mydocomo.gson.ScAmountData;
import jp.co.ixvano.mydocomo.gson.ScAppCommon;
import jp.co.ixvano.mydocomo.gson.ScAppSettings;
import jp.co.ixvano.mydocomo.gson.ScCampaign;
import jp.co.ixvano.mydocomo.gson.ScCoupon;
import jp.co.ixvano.mydocomo.gson.ScCustomerInfo;
import jp.co.ixvano.mydocomo.gson.ScDaccountLogin;
import jp.co.ixvano.mydocomo.gson.ScHome;
import jp.co.ixvano.mydocomo.gson.ScInappPush;
import jp.co.ixvano.mydocomo.gson.ScProcedures;
import jp.co.ixvano.mydocomo.gson.ScSearchAll;
import jp.co.ixvano.mydocomo.gson.ScSettings;
import jp.co.ixvano.mydocomo.gson.ScTabCommon;
import jp.co.ixvano.mydocomo.gson.ScUsageFee;
import jp.co.ixvano.mydocomo.gson.ScWebview;
import jp.co.ixvano.mydocomo.gson.ScWhiteList;
import jp.co.ixvano.mydocomo.gson.ScWidgetSettings;

public final class ScreenJsonLoader {
    /**
     * Made unmodifiable at the end of the static block, so later put calls throw
     * UnsupportedOperationException; a new screen class needs an entry there, or loadScreen
     * returns null for it.
     */
    public static final Map classToScreenName;
    /**
     * Text from the last successful loadScreenFile call; a failed read leaves the previous value,
     * "" for a new loader.
     */
    public String json = "";

    static {
        AbstractMap map = new TypedListMap(18);
        map.put(ScAppCommon.class, "sc_app_common");
        map.put(ScTabCommon.class, "sc_tab_common");
        map.put(ScHome.class, "sc_home");
        map.put(ScSearchAll.class, "sc_search_all");
        map.put(ScAmountData.class, "sc_amount_data");
        map.put(ScUsageFee.class, "sc_usage_fee");
        map.put(ScAgreementContent.class, "sc_agreement_content");
        map.put(ScCustomerInfo.class, "sc_customer_info");
        map.put(ScProcedures.class, "sc_procedures");
        map.put(ScSettings.class, "sc_settings");
        map.put(ScCoupon.class, "sc_coupon");
        map.put(ScCampaign.class, "sc_campaign");
        map.put(ScAppSettings.class, "sc_app_settings");
        map.put(ScDaccountLogin.class, "sc_daccount_login");
        map.put(ScInappPush.class, "sc_inapp_push");
        map.put(ScWhiteList.class, "sc_white_list");
        map.put(ScWidgetSettings.class, "sc_widget_settings");
        map.put(ScWebview.class, "sc_webview");
        classToScreenName = Collections.unmodifiableMap(map);
    }

    public static Object parseJson(Class cls, String json) {
        // Null or empty text returns null before any converter is created.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // A new converter is made on every call; any exception while converting, such as malformed
        // JSON or a type mismatch, turns into null.
        JsonConverter converter = new GsonHolder().create();
        try {
            return converter.fromJson(cls, json);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object loadScreen(Context context, Class cls) {
        if (context == null) {
            return null;
        }
        String fileName = (String) classToScreenName.get(cls);
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        // A fresh loader per call means json starts empty, so the isEmpty check below catches both
        // a missing file and a zero-length one.
        ScreenJsonLoader screenJsonLoader = new ScreenJsonLoader();
        screenJsonLoader.loadScreenFile(context, fileName);
        if (TextUtils.isEmpty(screenJsonLoader.json)) {
            return null;
        }
        return parseJson(cls, screenJsonLoader.json);
    }

    public final boolean loadScreenFile(Context context, String fileName) {
        FileInputStream fileInputStream = null;
        try {
            File screenDir = new File(new StringBuffer(context.getApplicationInfo().dataDir).append("/files/ScreenNew/").toString());
            File screenFile = new File(screenDir, fileName);
            fileInputStream = new FileInputStream(screenFile);
            // available() is taken as the file length, and one read fills the array before UTF-8
            // decoding.
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            this.json = new String(bytes, StandardCharsets.UTF_8);
            new StringBuffer(fileName).append(" json: ").append(this.json);
            // Once the text is stored, the method reports success even if close fails.
            try {
                fileInputStream.close();
                return true;
            } catch (IOException ignored) {
                return true;
            }
        } catch (IOException e) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e1) {
                }
            }
            return false;
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e1) {
                }
            }
            throw th;
        }
    }
}
