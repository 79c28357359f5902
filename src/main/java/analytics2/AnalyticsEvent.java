/*
 * Builds analytics events and sends them to the Google Analytics Measurement Protocol collect
 * endpoint. An event is created with a name and a numeric type, then filled through the add and
 * put methods, which drop empty values and values matching the sensitive patterns. toBundle and
 * fromBundle carry an event between components as JSON inside a Bundle. send checks the manifest
 * and preference switches, calls RemoteConfig for type-1 events and for the sampling decision,
 * then either posts a built JSON payload on a background task or only advances the sequence state.
 * Static fields cache per-process values, and two locks guard the preference read and the sequence
 * update.
 */
package analytics2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.task2.ContainerParser;
import dialog.DialogArgs;
import org.json.JSONArray;
import org.json.JSONObject;
import types.EventTypes;

public final class AnalyticsEvent {
    // Values of these keys are stored with an "s_" prefix.
    public static final List hashedParamKeys = Arrays.asList(
        "http_status_code",
        "detailed_error_code",
        "sequence_no",
        "tag",
        "startOptions",
        "authType",
        "authif",
        "idauth",
        "authsp",
        "authiden",
        "silentLineAuthentication",
        "result",
        "errorCode",
        "app",
        "AUTH_TYPE",
        "code",
        "details_code",
        "errorReason",
        "id_error",
        "expires_in",
        "isDoInduction",
        "protocolVersion",
        "id_state",
        "id_auth_state",
        "bio_state",
        "version_code",
        "resultCode"
    );

    // Values matching any of these (phone numbers, mail addresses, address or name characters) are never sent.
    public static final String[] sensitivePatterns = new String[] {
        ".*0[56789]0(-)?[0-9]{4}(-)?[0-9]{4}.*",
        "(@|市|区|町|村|佐|藤|鈴|橋|田|伊|渡|辺|山|林|野|谷|井|川)"
    };

    /**
     * Device values read once at class load; they are sent as the os_version and
     * device_information user properties.
     */
    public static final String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
    public static final String deviceModel = Build.MODEL;

    /**
     * Process-wide caches filled lazily by buildPayload: the app's version name, its package name
     * and the persisted instance id. A cached non-null value is never refreshed.
     */
    public static String appVersion = null;
    public static String appPackageName = null;
    public static String appInstanceId = null;

    /**
     * Tri-state caches for isMeasurementEnabled, where null means not yet read.
     * measurementDisabled comes from manifest meta-data and measurementEnabled from the dac_inf
     * preferences.
     */
    public static Boolean measurementDisabled = null;
    public static Boolean measurementEnabled = null;

    /**
     * Created lazily by the first isMeasurementEnabled call that reaches the preference read.
     */
    public static SharedPreferences prefs = null;
    public static ReentrantLock prefsLock = null;
    /**
     * Serializes addSequenceInfo, which reads and updates the static FenveNixSequence counters
     * shared by all events.
     */
    public static final ReentrantLock sendLock = new ReentrantLock();

    public final String eventName;
    public final int eventType;
    public long startTime;
    public String methodName;
    public String httpStatusCode;
    public String exception;
    public String errorMessage;
    public String detailedErrorCode;
    /**
     * optionalParams travels with the event through toBundle and fromBundle and is copied into
     * params by addParamsFrom; only params is sent, as the event's params object.
     */
    public JSONObject optionalParams = new JSONObject();
    public JSONObject params = new JSONObject();

    /**
     * startTime is set here; buildPayload measures execution time from it, and fromBundle
     * overwrites it with the stored value.
     */
    public AnalyticsEvent(String eventName, int eventType) {
        AuthUtils.trace();
        this.eventName = eventName;
        this.eventType = eventType;
        startTime = System.currentTimeMillis();
    }

    /**
     * Only the name is taken from event; params, optional params, error fields and start time are
     * not carried over, so the new event starts its own timing.
     */
    public AnalyticsEvent(AnalyticsEvent event, int eventType) {
        AuthUtils.trace();
        this.eventName = event.eventName;
        this.eventType = eventType;
        startTime = System.currentTimeMillis();
    }

    /**
     * Any exception, from payload building or task start included, is swallowed so analytics never
     * interrupts the caller. The order is: enable check, optional config fetch, sampling decision,
     * then either a post or only a sequence update.
     */
    public final void send(Context context) {
        try {
            if (isMeasurementEnabled(context)) {
                // Events of type 1 call RemoteConfig.startFetch before the sampling decision is
                // made.
                if (EventTypes.matches(1, eventType)) {
                    RemoteConfig.startFetch(context);
                }

                if (RemoteConfig.isSampled(eventName)) {
                    String name = buildEventName();
                    // A null or empty eventName makes buildEventName return an empty string, and
                    // nothing is sent.
                    if (!TextUtils.isEmpty(name)) {
                        String url = buildCollectUrl();
                        String payload = buildPayload(context, name);
                        PostJsonTask task = new PostJsonTask(url, payload);
                        task.execute(new Void[0]);
                    }
                }
                else {
                    // Unsampled events still pass through the sequence tracker; because the
                    // instance id is null here, no sequence params are added.
                    addSequenceInfo(context, null);
                }
            }
        }
        catch (Exception ignored) {
        }
    }

    /**
     * Builds the Measurement Protocol collect URL, with the app id and the API secret as query
     * parameters.
     */
    public static String buildCollectUrl() {
        Uri.Builder b = new Uri.Builder();
        b.scheme("https");
        b.authority("www.google-analytics.com");
        b.path("/mp/collect");
        b.appendQueryParameter("firebase_app_id", "YOUR_FIREBASE_APP_ID");
        b.appendQueryParameter("api_secret", "YOUR_API_SECRET");
        return b.build().toString();
    }

    /**
     * Returns false when the manifest meta-data flag is true; otherwise returns the
     * MEASUREMENT_PROTOCOL_ENABLED preference, which defaults to true. Both values are read once
     * per process and cached, so later preference changes are not seen until the process restarts.
     * When the manifest flag disables measurement, the preferences are never opened.
     */
    public static boolean isMeasurementEnabled(Context context) {
        AuthUtils.trace();
        if (measurementDisabled == null) {
            boolean disabled = false;
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // With no meta-data block, ai.metaData is null; the resulting exception is caught
                // and disabled stays false.
                disabled = ai.metaData.getBoolean("oidcsdk_measurement_protocol_collection_deactivated", false);
            }
            catch (Exception e) {
                AuthUtils.trace();
            }
            measurementDisabled = disabled;
        }

        boolean enabled = false;
        if (!measurementDisabled) {
            if (measurementEnabled == null) {
                AuthUtils.trace();
                if (prefs == null) {
                    prefs = context.getSharedPreferences("dac_inf", Context.MODE_PRIVATE);
                }
                if (prefsLock == null) {
                    prefsLock = new ReentrantLock();
                }
                AuthUtils.trace();
                prefsLock.lock();
                try {
                    measurementEnabled = prefs.getBoolean("MEASUREMENT_PROTOCOL_ENABLED", true);
                }
                finally {
                    prefsLock.unlock();
                }
            }

            enabled = measurementEnabled;
        }
        AuthUtils.trace();
        return enabled;
    }

    /**
     * Rebuilds an event that toBundle stored under Tags.TAG. EVENT_NAME, TYPE, START_TIME, PARAMS
     * and OPTIONAL_PARAMS are required: if any is missing, or the JSON is bad or the extras are
     * null, the result is null. The other fields are set only when present, because toBundle
     * leaves out the keys of null fields.
     */
    public static AnalyticsEvent fromBundle(Bundle extras) {
        AuthUtils.trace();
        AnalyticsEvent result = null;
        if (extras != null) {
            try {
                String eventJson = extras.getString(Tags.TAG);
                JSONObject jsonEvent = new JSONObject(eventJson);
                String eventName = jsonEvent.getString("EVENT_NAME");
                // TYPE holds the name that toBundle wrote, such as API_END; EventTypes.valueOf
                // turns it back into the numeric type.
                int eventType = EventTypes.valueOf(jsonEvent.getString("TYPE"));
                AnalyticsEvent event = new AnalyticsEvent(eventName, eventType);
                event.startTime = jsonEvent.getLong("START_TIME");
                event.params = jsonEvent.getJSONObject("PARAMS");
                if (jsonEvent.has("METHOD_NAME")) {
                    event.methodName = jsonEvent.getString("METHOD_NAME");
                }
                if (jsonEvent.has("HTTP_STATUS_CODE")) {
                    event.httpStatusCode = jsonEvent.getString("HTTP_STATUS_CODE");
                }
                if (jsonEvent.has("EXCEPTION")) {
                    event.exception = jsonEvent.getString("EXCEPTION");
                }
                if (jsonEvent.has("ERROR_MESSAGE")) {
                    event.errorMessage = jsonEvent.getString("ERROR_MESSAGE");
                }
                if (jsonEvent.has("DETAILED_ERROR_CODE")) {
                    event.detailedErrorCode = jsonEvent.getString("DETAILED_ERROR_CODE");
                }
                event.optionalParams = jsonEvent.getJSONObject("OPTIONAL_PARAMS");
                result = event;
            }
            catch (Exception e) {
                AuthUtils.trace();
            }
        }
        AuthUtils.trace();
        return result;
    }

    /**
     * Each value goes through putParam, so empty or sensitive values are dropped and the s_ prefix
     * and the 100-character limit apply. A null event is ignored.
     */
    public final void addParamsFrom(AnalyticsEvent event) {
        if (event != null) {
            Iterator iterator = event.optionalParams.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = event.optionalParams.optString(key);
                putParam(key, value);
            }
        }
    }

    public final void addUri(Uri uri) {
        AuthUtils.trace();
        if (uri != null) {
            String sourceRedirectUri = uri.toString().split("\\?")[0];
            putParam("uri", sourceRedirectUri);
        }
        AuthUtils.trace();
    }

    /**
     * Only query parameters whose names are in keys are recorded, each through putParam.
     */
    public final void addQueryParams(Uri uri, List keys) {
        AuthUtils.trace();
        if (uri != null && keys != null) {
            for (String key : uri.getQueryParameterNames()) {
                if (keys.contains(key)) {
                    putParam(key, String.valueOf(uri.getQueryParameter(key)));
                }
            }
        }
        AuthUtils.trace();
    }

    /**
     * The whole string is screened once, then stored directly in params as up to two 100-character
     * chunks, redirectUri and redirectUri2; text beyond 200 characters is dropped. These entries
     * bypass putParam, so no prefix is added.
     */
    public final void addRedirectUris(String uris) {
        AuthUtils.trace();
        if (!TextUtils.isEmpty(uris) && !containsSensitiveData(uris)) {
            try {
                HashMap m = splitIntoChunks(uris, 100, 2, "redirectUri");
                Iterator iterator = m.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry)iterator.next();
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            catch (Exception e) {
                AuthUtils.trace();
            }
        }
        AuthUtils.trace();
    }

    /**
     * Walks the response recursively. Nested objects are searched under any key, while arrays
     * (stored as their JSON text) and other values (stored as strings) are kept only under keys in
     * ErrorKeys.codeKeys. An exception stops the walk at that level, and values already stored
     * stay.
     */
    public final void addCode(JSONObject response) {
        List codeKeys = ErrorKeys.codeKeys;
        AuthUtils.trace();
        if (response != null && codeKeys != null) {
            try {
                Iterator iterator = response.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    Object value = response.get(key);
                    // For {"error":{"code":12}}, the walk enters error; if code is in codeKeys, it
                    // is stored as s_12, since code is also a hashed key.
                    if (value instanceof JSONObject) {
                        JSONObject value2 = (JSONObject) value;
                        addCode(value2);
                    }
                    else if (value instanceof JSONArray) {
                        if (codeKeys.contains(key)) {
                            putParam(key, value.toString());
                        }
                    }
                    else if (codeKeys.contains(key)) {
                        String stringValue = String.valueOf(value);
                        putParam(key, stringValue);
                    }
                }
            }
            catch (Exception e) {
                AuthUtils.trace();
            }
        }
        AuthUtils.trace();
    }

    /**
     * Central filter for single parameters. Empty values and values matching sensitivePatterns are
     * skipped, keys in hashedParamKeys get an s_ prefix, and the stored text is cut to 100
     * characters, prefix included. For example, result=0 is stored as s_0, which addSequenceInfo
     * compares against.
     */
    public final void putParam(String key, String value) {
        AuthUtils.trace();
        if (!TextUtils.isEmpty(value) && !containsSensitiveData(value)) {
            String hashedValue = value;
            if (hashedParamKeys.contains(key)) {
                hashedValue = DialogArgs.concat("s_", value);
            }
            try {
                params.put(key, truncate(100, hashedValue));
            }
            catch (Exception e) {
                AuthUtils.trace();
            }
        }
        AuthUtils.trace();
    }

    /**
     * Stores the domains as JSON array text under domains, cut to 100 characters. An empty list
     * stores an empty string directly, which putParam would skip. A sensitive match leaves any
     * earlier domains value unchanged, and a null list throws inside the try so nothing is stored.
     */
    public final void putDomainList(List domains) {
        AuthUtils.trace();
        try {
            if (!domains.isEmpty()) {
                String[] domainArray = new String[domains.size()];
                domainArray = (String[]) domains.toArray(domainArray);
                AuthUtils.trace();
                JSONArray array = new JSONArray();
                for (String domain : domainArray) {
                    array.put(domain);
                }
                AuthUtils.trace();
                String value = array.toString();
                if (!containsSensitiveData(value)) {
                    params.put("domains", truncate(100, value));
                }
            }
            else {
                params.put("domains", "");
            }
        }
        catch (Exception e) {
            AuthUtils.trace();
        }
        AuthUtils.trace();
    }

    /**
     * Same rules as putDomainList, for an array: an empty array stores an empty string, and a null
     * array stores nothing.
     */
    public final void putDomainArray(String[] domains) {
        AuthUtils.trace();
        try {
            if (domains.length > 0) {
                AuthUtils.trace();
                JSONArray array = new JSONArray();
                for (String domain : domains) {
                    array.put(domain);
                }
                AuthUtils.trace();
                String value = array.toString();
                if (!containsSensitiveData(value)) {
                    params.put("domains", truncate(100, value));
                }
            }
            else {
                String value = "";
                params.put("domains", value);
            }
        }
        catch (Exception e) {
            AuthUtils.trace();
        }
        AuthUtils.trace();
    }

    /**
     * Adds value to m as 36-character chunks under keyBase, keyBase2 and so on, at most count of
     * them. A 120-character user agent with count 5 gives user_agent (0-36), user_agent2,
     * user_agent3 and user_agent4 (108-120).
     */
    public static void putChunked(HashMap m, String value, int count, String keyBase) {
        AuthUtils.trace();
        if (!TextUtils.isEmpty(keyBase) && !TextUtils.isEmpty(value) && !containsSensitiveData(value)) {
            m.putAll(splitIntoChunks(value, 36, count, keyBase));
        }
        AuthUtils.trace();
    }

    /**
     * Adds the pair to m only when key and value are non-empty and value passes the sensitive-data
     * check.
     */
    public static void putIfSafe(String key, String value, HashMap m) {
        AuthUtils.trace();
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && !containsSensitiveData(value)) {

            m.put(key, value);
        }
        AuthUtils.trace();
    }

    /**
     * find() reports a match anywhere in text. text must be non-null, and callers check for emptiness
     * first. Patterns are compiled again on each call.
     */
    public static boolean containsSensitiveData(String text) {
        boolean found = false;
        for (String pattern : sensitivePatterns) {
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(text);
            if (m.find()) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Chunk i, counting from 0, covers [chunkSize*i, chunkSize*(i+1)). The first key is keyBase
     * and later keys append i+1, so there is no keyBase1. The loop stops at the chunk that reaches
     * the end of text, or after maxCount chunks. With 150 characters, size 100 and max 2, the keys
     * are base (0-100) and base2 (100-150); with 250 characters, the last 50 are dropped. Null or
     * empty text yields an empty map.
     */
    public static HashMap splitIntoChunks(String text, int chunkSize, int maxCount, String keyBase) {
        AuthUtils.trace();
        HashMap chunks = new HashMap();
        if (text != null && text.length() > 0) {
            int firstIndex;
            int lastIndex;
            for (int count = 0; count < maxCount; count++) {
                firstIndex = chunkSize * count;
                lastIndex = chunkSize * (count + 1);
                String key;
                if (text.length() <= lastIndex) {
                    lastIndex = text.length();

                    StringBuilder sb = new StringBuilder(keyBase);
                    if (count > 0) {
                        sb.append(count + 1);
                    }
                    key = sb.toString();

                    String chunk = text.substring(firstIndex, lastIndex);
                    chunks.put(key, chunk);
                    break;
                }
                else {
                    StringBuilder sb = new StringBuilder(keyBase);
                    if (count > 0) {
                        sb.append(count + 1);
                    }
                    key = sb.toString();

                    String chunk = text.substring(firstIndex, lastIndex);
                    chunks.put(key, chunk);
                }
            }
        }
        AuthUtils.trace();
        return chunks;
    }

    /**
     * Cuts text to its first maxLength characters; null text and shorter text are returned
     * unchanged.
     */
    public static String truncate(int maxLength, String text) {
        AuthUtils.trace();
        if (text != null && text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
        AuthUtils.trace();
        return text;
    }

    /**
     * starting is whether the type matches 2. finishing additionally needs a result param other
     * than s_0, which is putParam's form of result 0. The update runs under sendLock so concurrent
     * events see consistent counters. sequence_no, sequence_pattern and sequence_id are added only
     * when applySequence returns true and an instance id is given.
     */
    public final void addSequenceInfo(Context context, String appInstanceId) {
        boolean starting = EventTypes.matches(2, eventType);
        String key = "result";
        boolean finishing = starting && params.has(key);
        if (finishing) {
            String value = params.optString(key);
            finishing = !"s_0".equals(value);
        }
        sendLock.lock();
        try {
            boolean send = FenveNixSequence.applySequence(context, appInstanceId, eventName, starting, finishing);
            if (send && appInstanceId != null) {
                String id = String.valueOf(FenveNixSequence.sequenceNo);
                putParam("sequence_no", id);
                putParam("sequence_pattern", FenveNixSequence.sequencePattern);
                putParam("sequence_id", FenveNixSequence.requestId);
            }
        }
        finally {
            sendLock.unlock();
        }
    }

    /**
     * The child gets a fresh start time and records this event's name as callerApiName; no other
     * params are copied.
     */
    public final AnalyticsEvent createChildEvent(int childEventType, String childEventName) {
        AnalyticsEvent event = new AnalyticsEvent(childEventName, childEventType);
        event.putParam("callerApiName", eventName);
        return event;
    }

    /**
     * Appends a suffix chosen by EventTypes.ordinal(eventType); for example, name login with
     * ordinal 1 gives login_ApiEnd. Ordinals outside 0-7 add no suffix, and an empty eventName
     * yields an empty string, which send treats as nothing to send.
     */
    public final String buildEventName() {
        StringBuilder sb = new StringBuilder();
        String name = eventName;
        if (!TextUtils.isEmpty(name)) {
            sb.append(name);
            int about = EventTypes.ordinal(eventType);

            switch (about) {
            case 0:
                sb.append("_ApiStart");
                break;
            case 1:
                sb.append("_ApiEnd");
                break;
            case 2:
                sb.append("_ConnStart");
                break;
            case 3:
                sb.append("_ConnEnd");
                break;
            case 4:
                sb.append("_flowControl_ConnStart");
                break;
            case 5:
                sb.append("_flowControl_ConnEnd");
                break;
            case 6:
                sb.append("_DacStart");
                break;
            case 7:
                sb.append("_DacEnd");
                break;
            }
        }

        return sb.toString();
    }

    /**
     * Fills params with the event fields, the flow-control flag and sequence info, and collects
     * device and app user properties. It returns the JSON text {app_instance_id, events:[{name,
     * params}], user_properties:{key:{value}}}, or an empty string if JSON building throws.
     */
    public final String buildPayload(Context context, String eventName) {
        AuthUtils.trace();
        // The instance id is created once and persisted in dac_inf. A UUID string with its four
        // dashes removed is 32 hex characters, so the substring keeps it whole. Later calls in the
        // process use the static copy.
        if (appInstanceId == null) {
            SharedPreferences prefs = context.getSharedPreferences("dac_inf", Context.MODE_PRIVATE);
            appInstanceId = prefs.getString("APP_INSTANCE_ID", null);
            if (appInstanceId == null) {
                appInstanceId = UUID.randomUUID().toString().replace("-", "");
                appInstanceId = appInstanceId.substring(0, 32);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("APP_INSTANCE_ID", appInstanceId);
                editor.apply();
            }
        }
        AuthUtils.trace();
        String appInstanceId = AnalyticsEvent.appInstanceId;

        String methodNameParamKey = "method_name";
        String methodName = this.methodName;
        putParam(methodNameParamKey, methodName);

        String executionTimeParamKey = "execution_time";
        String executionTime = null;
        AuthUtils.trace();
        // Elapsed time since start, formatted as a time of day after removing the local raw offset.
        if (eventType == 2) {
            // For example, 65,432 ms elapsed gives 00:01:05.432. For other types executionTime
            // stays null, and putParam skips it.
            DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
            long now = System.currentTimeMillis();
            long now_sub_startTime = now - startTime;
            long now_sub_startTime_sub_offset = now_sub_startTime - dateFormat.getTimeZone().getRawOffset();
            Date date = new Date(now_sub_startTime_sub_offset);
            executionTime = dateFormat.format(date);
        }
        AuthUtils.trace();
        putParam(executionTimeParamKey, executionTime);

        putParam("http_status_code", httpStatusCode);

        putParam("exception", this.exception);

        putParam("error_message", this.errorMessage);

        putParam("detailed_error_code", this.detailedErrorCode);

        // ConfigFetchTask writes RemoteConfig.isEnabled under configLock, so it is read under the
        // same lock.
        ReentrantLock locker = RemoteConfig.configLock;
        locker.lock();
        boolean isEnabled = false;
        try {
            isEnabled = RemoteConfig.isEnabled;
        }
        finally {
            locker.unlock();
        }

        String isEnabledParamKey = "is_enabled_event_flow_control";
        String isEnabledParamValue = String.valueOf(isEnabled);
        putParam(isEnabledParamKey, isEnabledParamValue);

        // Must run before the JSON is built so that any sequence params land in params; the result
        // param set earlier by the caller decides finishing.
        addSequenceInfo(context, appInstanceId);

        String versionCode = "25.59.01";
        HashMap userProperties = new HashMap();
        putIfSafe("sdk_version", versionCode, userProperties);

        // String.valueOf turns a null user agent or version into the text null, which is then
        // stored like any other value.
        String userAgent = null;
        AuthUtils.trace();
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        }
        catch (Exception e) {
            AuthUtils.trace();
            ContainerParser.warmUpParsers();
            userAgent = null;
        }
        AuthUtils.trace();
        // At most five 36-character chunks, so up to 180 characters of the user agent are sent.
        putChunked(userProperties, String.valueOf(userAgent), 5, "user_agent");

        AuthUtils.trace();
        // WebView and Chrome versions are looked up on every call, unlike the app version below,
        // which is cached.
        PackageInfo webViewInfo = AuthUtils.getPackageInfoSafe(context, "com.google.android.webview");
        AuthUtils.trace();
        String webViewVersion = null;
        if (webViewInfo != null) {
            webViewVersion = webViewInfo.versionName;
        }
        AuthUtils.trace();
        AuthUtils.trace();
        putIfSafe("webview_version", String.valueOf(webViewVersion), userProperties);

        AuthUtils.trace();
        PackageInfo chromeInfo = AuthUtils.getPackageInfoSafe(context, "com.android.chrome");
        AuthUtils.trace();
        String chromeVersion = null;
        if (chromeInfo != null) {
            chromeVersion = chromeInfo.versionName;
        }
        AuthUtils.trace();
        AuthUtils.trace();
        putIfSafe("chrome_version", String.valueOf(chromeVersion), userProperties);

        putIfSafe("os_version", sdkVersion, userProperties);

        putIfSafe("app_instance_id", appInstanceId, userProperties);

        putIfSafe("device_information", deviceModel, userProperties);

        AuthUtils.trace();
        // Read once per process. A missing PackageInfo leaves appVersion null, so the lookup is
        // repeated on the next payload.
        if (appVersion == null) {
            AuthUtils.trace();
            PackageInfo appInfo = AuthUtils.getPackageInfoSafe(context, context.getPackageName());
            AuthUtils.trace();
            String version = null;
            if (appInfo != null) {
                version = appInfo.versionName;
            }
            AuthUtils.trace();
            AuthUtils.trace();
            appVersion = version;
        }
        AuthUtils.trace();
        putIfSafe("call_app_version", appVersion, userProperties);

        AuthUtils.trace();
        if (appPackageName == null) {
            appPackageName = context.getPackageName();
        }
        AuthUtils.trace();
        // The package name goes in at most two 36-character chunks, so characters beyond the 72nd
        // are dropped.
        putChunked(userProperties, appPackageName, 2, "call_app_package_name");

        String payload = "";
        try {
            JSONObject root = new JSONObject();
            // Uses the static instance id; the local copy above holds the same value.
            root.put("app_instance_id", AnalyticsEvent.appInstanceId);

            JSONObject[] events = new JSONObject[1];

            String eventsKey = "events";

                JSONObject event = new JSONObject();

                event.put("name", eventName);

                event.put("params", this.params);

            events[0] = event;

            JSONArray eventsArray = new JSONArray();
            for (JSONObject eventObject : events) {
                eventsArray.put(eventObject);
            }

            root.put(eventsKey, eventsArray);

            String userPropertiesKey = "user_properties";

                JSONObject jsonUserProperties = new JSONObject();

                Set userPropertiesSet = userProperties.entrySet();
                Iterator iterator = userPropertiesSet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> e = (Map.Entry)iterator.next();
                    String key = e.getKey();
                    String value = e.getValue();
                    if (value != null) {
                        // Each value is cut to 36 characters and wrapped as {value: ...}. Chunked
                        // values already fit, but unchunked ones such as device_information may be
                        // cut here.
                        JSONObject jsonValue = new JSONObject().put("value", truncate(36, value));
                        jsonUserProperties.put(key, jsonValue);
                    }
                }

            root.put(userPropertiesKey, jsonUserProperties);

            payload = root.toString();
            root.toString(4);
        }
        catch (Exception ignored) {
        }
        return payload;
    }

    /**
     * Replaces optionalParams with entries optionalParameter1, optionalParameter2 and so on,
     * holding the map's keys in HashMap iteration order; the map's values are not stored.
     */
    public final void setOptionalParams(HashMap optionalParams) {
        if (optionalParams != null) {
            this.optionalParams = new JSONObject();
            int i = 0;
            Iterator iterator = optionalParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry)iterator.next();
                ++i;
                try {
                    String key = "optionalParameter" + i;
                    this.optionalParams.put(key, entry.getKey());
                }
                catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Serializes the event as JSON under Tags.TAG for fromBundle. Types 1-9 are written by name;
     * any other type throws inside the try, so only EVENT_NAME is stored and fromBundle later
     * returns null. Null fields are left out, since org.json's put removes the key for a null
     * value.
     */
    public final void toBundle(Bundle bundle) {
        AuthUtils.trace();
        if (bundle != null) {
            AuthUtils.trace();
            JSONObject jsonEvent = new JSONObject();
            try {
                jsonEvent.put("EVENT_NAME", eventName);
                String type = null;
                switch (eventType) {
                case 1:
                    type = "API_START";
                    break;
                case 2:
                    type = "API_END";
                    break;
                case 3:
                    type = "CONNECTION_START";
                    break;
                case 4:
                    type = "CONNECTION_END";
                    break;
                case 5:
                    type = "FLOW_CONTROL_CONNECTION_START";
                    break;
                case 6:
                    type = "FLOW_CONTROL_CONNECTION_END";
                    break;
                case 7:
                    type = "DAC_START";
                    break;
                case 8:
                    type = "DAC_END";
                    break;
                case 9:
                    type = "OTHER";
                    break;
                default:
                    throw new NullPointerException();
                }
                jsonEvent.put("TYPE", type);
                jsonEvent.put("START_TIME", startTime);
                jsonEvent.put("PARAMS", params);
                jsonEvent.put("METHOD_NAME", methodName);
                jsonEvent.put("HTTP_STATUS_CODE", httpStatusCode);
                jsonEvent.put("EXCEPTION", exception);
                jsonEvent.put("ERROR_MESSAGE", errorMessage);
                jsonEvent.put("DETAILED_ERROR_CODE", detailedErrorCode);
                jsonEvent.put("OPTIONAL_PARAMS", optionalParams);
            }
            catch (Exception e) {
                AuthUtils.trace();
            }

            String eventJson = jsonEvent.toString();

            AuthUtils.trace();
            bundle.putString(Tags.TAG, eventJson);
        }
        AuthUtils.trace();
    }

    public final void setMethodName(String methodName) {
        AuthUtils.trace();
        this.methodName = methodName;
        AuthUtils.trace();
    }

    /**
     * e must be non-null. A null localized message leaves nothing to send, because putParam skips
     * empty values.
     */
    public final void setException(Exception e) {
        AuthUtils.trace();
        this.exception = e.getLocalizedMessage();
        AuthUtils.trace();
    }

    public final void setErrorMessage(String errorMessage) {
        AuthUtils.trace();
        this.errorMessage = errorMessage;
        AuthUtils.trace();
    }

    /**
     * Stored as text; because detailed_error_code is a hashed key, it is sent as, for example,
     * s_401.
     */
    public final void setDetailedErrorCode(int detailedErrorCode) {
        this.detailedErrorCode = String.valueOf(detailedErrorCode);
    }
}
