/*
 * Acts as one of many unrelated helpers chosen by the constructor. Each constructor fixes flags
 * and fills the untyped slots value, step and result, and each method casts those slots to the
 * types its role expects, so a method called on an instance built for another role fails on a cast
 * or a null. The largest role posts a measurement event: sendMeasurement checks cached manifest
 * and preference switches, and buildJsonBody joins the results of getAppInstanceId, buildEvents
 * and buildUserProperties for a background task to post. Other roles wrap a TypedArray until
 * recycle(), issue HTTPS GET requests, create objects without running constructors, queue
 * lifecycle events, build trackers and handle account results. The static volatile fields are
 * process-wide caches, each filled once under the class lock with double-checked locking.
 */
package analytics;

import text.StringHasher;

import app.callback2.ValueProvider;

import background.BackgroundTask;

import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.internal.UnsafeAllocator;

import construct.FallbackInstantiator;
import construct.ObjectInputInstantiator;
import construct.ObjectStreamInstantiator;
import construct.ResultListener;
import construct.UnsafeInstantiator;

import app.telemetry.RedactableValue;

import app.prefs.AppPreferences;

import callback.AccountSwitchCallback;
import callback.ExperimentStore;

import app.widget.AccountManager;
import app.widget.DeepLinkHandler;
import app.widget.ScreenNavigator;

import libinternal.analytics.AnalyticsContext;
import libinternal.analytics.AnalyticsLogger;
import libinternal.analytics.GoogleAnalytics;
import libinternal.analytics.Tracker;
import libinternal.analytics.TrackerBase;
import interp.LifecycleDispatchTask;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.biometric.BiometricFragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import analytics2.FlowControlTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import jp.co.ixvano.mydocomo.activity.WebViewActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.service.UpdateService;

import location.LocationRepository;

import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;


import tracking.TrackerFactory;

import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.AppCompatDrawableManagers;

import response.AutoResultParam;

import javax.inject.Provider;

import kotlin.ranges.IntRange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;


import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.res.ResourcesCompats;

import app.holder.ErrorMessageMap;

import analytics3.AppUtils;
import analytics3.EnvConfig;
import analytics3.SharedHelper;

import app.ui.AuthTask2;

import androidx.appcompat.content.res.AppCompatResources;

import app.idverify.MultiCallback;

import analytics2.PostJsonTask;

import com.google.android.gms.common.util.Clock;


import app.state.DragState;

import state.DefaultState;

public class AnalyticsClient implements ResultListener, ValueProvider, ScreenNavigator, Provider {
    /**
     * Filled once by getAppInstanceId, either from preferences or with a new random id. It is
     * volatile so that the unlocked first check in the double-checked pattern sees a complete
     * write.
     */
    public static volatile String appInstanceId;
    /**
     * Set once by getAppVersion. It stays null only if the package's versionName is null, and in
     * that case the lookup repeats on the next call.
     */
    public static volatile String appVersion;
    /**
     * Set once by getPackageName2 from the first caller's Context, then shared by every instance.
     */
    public static volatile String callAppPackageName;
    /**
     * Null until sendMeasurement first reads the stored preference; this class never re-reads it
     * afterwards.
     */
    public static volatile Boolean measurementEnabled;
    /**
     * Null until sendMeasurement reads the manifest flag; once it is set, that method unboxes it
     * directly.
     */
    public static volatile Boolean measurementDeactivated;

    // Selects which of the roles below this instance plays.
    public final int flags;

    /**
     * Role-dependent slot: a Context for the Context-based roles, the query map in role 6, the
     * instantiator in role 1 and the LifecycleRegistry in role 12.
     */
    public Object value;
    /**
     * Role-dependent slot: the TypedArray in role 18, the base URL in role 6, the event name in
     * the default Context role, the Handler in role 12 and the cached session in getInterpreter.
     */
    public Object step;

    /**
     * Role-dependent slot: the lock object in role 7, the header map in role 6, the event
     * parameter map in the default Context role, the lazily created TypedValue in role 18 and the
     * last posted task in role 12.
     */
    public Object result;

    /**
     * Sets only flags and leaves all three slots null; the boolean is not read.
     */
    public AnalyticsClient(int flags, boolean ignored) {
        this.flags = flags;
    }

    /**
     * Role 7: result gets a fresh private Object, so getValue has a non-null lock to take.
     */
    public AnalyticsClient(Object value, Object step) {
        this.flags = 7;
        this.result = new Object();
        this.value = value;
        this.step = step;
    }

    /**
     * Role 20: the context provider and its clock are checked for null, but the clock is not
     * stored. value becomes an ExperimentStore holding an empty map and an empty list, step an
     * empty list, and result the context itself.
     */
    public AnalyticsClient(AnalyticsContext auth2ClientType) {
        this.flags = 20;
        // A null provider throws here, before any slot is assigned.
        Preconditions.checkNotNull(auth2ClientType.contextProvider);
        this.step = new ArrayList();
        final Clock activitySdkClientServices = auth2ClientType.clock;
        ExperimentStore experimentStore = new ExperimentStore();
        Preconditions.checkNotNull(AnalyticsClient.this);
        Preconditions.checkNotNull(activitySdkClientServices);
        experimentStore.first = new HashMap();
        experimentStore.second = new ArrayList();
        this.value = experimentStore;
        this.result = auth2ClientType;
    }

    /**
     * Role 9: the slots hold read-only views, so later changes to the passed list or map still
     * show through. toString prints these views.
     */
    public AnalyticsClient(ArrayList rules, HashMap macros, String label) {
        this.flags = 9;
        this.value = Collections.unmodifiableList(rules);
        this.result = Collections.unmodifiableMap(macros);
        this.step = label;
    }

    /**
     * Role 17. The event (wall) clock and uptime clock providers are taken once here; get() asks
     * them for their clocks on every call.
     */
    public AnalyticsClient(RedactableValue messageContext) {
        this.flags = 17;
        TimeModule_EventClockFactory eventClockFactory = TimeModule_EventClockFactory.create();
        TimeModule_UptimeClockFactory uptimeClockFactory = TimeModule_UptimeClockFactory.create();
        this.value = messageContext;
        this.step = eventClockFactory;
        this.result = uptimeClockFactory;
    }

    /**
     * Role 12: the no-argument Handler binds to the calling thread's Looper and throws if that
     * thread has none, so this must be constructed on a Looper thread. dispatchEvent posts to this
     * Handler.
     */
    public AnalyticsClient(LifecycleOwner t2Var) {
        this.flags = 12;

        Intrinsics.checkNotNullParameter(t2Var, "provider");
        this.value = new LifecycleRegistry(t2Var);
        this.step = new Handler();
    }

    /**
     * Role 6 for sendGetRequest: step is used as the base URL, value as the query parameters, and
     * result starts as an empty header map.
     */
    public AnalyticsClient(String measurementId, HashMap headers) {
        this.flags = 6;
        this.step = measurementId;
        this.value = headers;
        this.result = new HashMap();
    }

    /**
     * Role 13: the slots are filled before the task is started with this instance, so the task
     * sees them. Devices at API 30 (R) or later use FlowControlTask, and older ones use
     * BackgroundTask with mode 1.
     */
    public AnalyticsClient(Context context, String infoKey, MultiCallback multiCallback) {
        this.flags = 13;
        this.value = context;
        this.step = infoKey;
        this.result = multiCallback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            new FlowControlTask(this).execute(new Void[0]);
        } else {
            new BackgroundTask(1, this).execute(new Void[0]);
        }
    }

    /**
     * Role 19: only argumentRange is checked for null; the method array and the method are stored
     * unchecked.
     */
    public AnalyticsClient(IntRange argumentRange, Method[] methods, Method method) {
        this.flags = 19;
        Intrinsics.checkNotNullParameter(argumentRange, "argumentRange");
        this.value = argumentRange;
        this.step = methods;
        this.result = method;
    }

    /**
     * Flags 8 keeps only the Context, which getInterpreter expects with step and result still
     * null. Any other flags value also prepares an empty event name and an empty parameter map for
     * buildEvents and the measurement methods.
     */
    public AnalyticsClient(Context context, int flags) {
        this.flags = flags;
        switch (flags) {
            case 8:
                this.value = context;
                return;
            default:
                AppUtils.getCallerMethodName();
                this.value = context;
                this.step = "";
                this.result = new HashMap();
                return;
        }
    }

    /**
     * Role 21: the descriptor and the argument list are checked for null, while the receivers
     * argument is stored unchecked in result.
     */
    public AnalyticsClient(ClassifierDescriptor methodType, List expressionBodies, AnalyticsClient receivers) {
        this.flags = 21;
        Intrinsics.checkNotNullParameter(methodType, "classifierDescriptor");
        Intrinsics.checkNotNullParameter(expressionBodies, "arguments");
        this.value = methodType;
        this.step = expressionBodies;
        this.result = receivers;
    }

    /**
     * Role 18: wraps a TypedArray that this instance owns until recycle() is called; getFont later
     * caches a TypedValue in result.
     */
    public AnalyticsClient(Context context, TypedArray typedArray) {
        this.flags = 18;
        this.value = context;
        this.step = typedArray;
    }

    /**
     * Flags 14 stores a charset name, a CRLF line separator and a DragState whose flags is 1. Any
     * other value stores only a fresh DefaultState.
     */
    public AnalyticsClient(int flags) {
        this.flags = flags;
        switch (flags) {
            case 14:
                this.step = "UTF-8";
                this.value = "\r\n";
                DragState dragState = new DragState();
                dragState.flags = 1;
                this.result = dragState;
                return;
            default:
                this.value = new DefaultState();
                return;
        }
    }

    /**
     * Role 10: only result is set; value and step stay null.
     */
    public AnalyticsClient(BiometricFragment r_2Var) {
        this.flags = 10;
        this.result = r_2Var;
    }

    /**
     * Role 4 for onResult: result is the callback to report to, value the preferences to write,
     * and step the account whose row id is saved.
     */
    public AnalyticsClient(AccountSwitchCallback accountSwitchCallback, AppPreferences config, AccountStorage account) {
        this.flags = 4;
        this.result = accountSwitchCallback;
        this.value = config;
        this.step = account;
    }

    /**
     * Role 1 for construct(): step is the class to allocate, and result is the declared type, used
     * only in the error message.
     */
    public AnalyticsClient(Class rawType, Type type) {
        this.flags = 1;
        this.step = rawType;
        this.result = type;
        // Tries each way of creating an instance without a constructor, in order of preference.
        try {
            Class<?> cls = Class.forName("sun.misc.Unsafe");
            Field declaredField = cls.getDeclaredField("theUnsafe");
            declaredField.setAccessible(true);
            // Reading the static field with a null receiver yields the single Unsafe instance. Any
            // failure here or in the next steps moves on to the next strategy.
            Object unsafe = declaredField.get(null);
            Method method = cls.getMethod("allocateInstance", Class.class);
            this.value = new UnsafeInstantiator(method, unsafe);
        } catch (Exception e) {
            try {
                Class[] clsArr = new Class[1];
                clsArr[0] = Class.class;
                Method declaredMethod = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", clsArr);
                declaredMethod.setAccessible(true);
                // The constructor id of Object is computed once and stored together with the
                // newInstance method for later allocations.
                int iIntValue = ((Integer) declaredMethod.invoke(null, Object.class)).intValue();
                Class[] clsArr2 = new Class[2];
                clsArr2[0] = Class.class;
                clsArr2[1] = Integer.TYPE;
                Method declaredMethod2 = ObjectStreamClass.class.getDeclaredMethod("newInstance", clsArr2);
                declaredMethod2.setAccessible(true);
                this.value = new ObjectStreamInstantiator(declaredMethod2, iIntValue);
            } catch (Exception e2) {
                try {
                    Class[] clsArr3 = new Class[2];
                    clsArr3[0] = Class.class;
                    clsArr3[1] = Class.class;
                    Method declaredMethod3 = ObjectInputStream.class.getDeclaredMethod("newInstance", clsArr3);
                    declaredMethod3.setAccessible(true);
                    this.value = new ObjectInputInstantiator(declaredMethod3);
                } catch (Exception e3) {
                    // Reached only after all three reflective lookups have thrown.
                    this.value = new FallbackInstantiator();
                }
            }
        }
    }

    /**
     * Role 15: value is the source URL, result the repository and step the name.
     */
    public AnalyticsClient(URL source, LocationRepository asset, String name) {
        this.flags = 15;
        this.value = source;
        this.result = asset;
        this.step = name;
    }

    /**
     * Role 2: result is the activity, step the URL and value the message.
     */
    public AnalyticsClient(WebViewActivity webViewActivity, String url, Message message) {
        this.flags = 2;
        this.result = webViewActivity;
        this.step = url;
        this.value = message;
    }

    /**
     * Role 5 for navigate: value is the Context, step the account to make main, and result the
     * activity used to report failures, which may be null.
     */
    public AnalyticsClient(Context context, AccountStorage account, Activity activity) {
        this.flags = 5;
        this.value = context;
        this.step = account;
        this.result = activity;
    }

    /**
     * Builds key=value pairs joined by "&" in the map's iteration order, writing null values as
     * empty and URL-encoding nothing; for example, {a=1, b=null} gives the query "a=1&b=". The
     * first entry is read before any check, so an empty map throws NoSuchElementException.
     */
    public static String appendQueryParams(String url, Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        Map.Entry<String, String> first = it.next();
        sb.append(first.getKey() + "=" + (first.getValue() != null ? first.getValue() : ""));
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            sb.append("&" + entry.getKey() + "=" + (entry.getValue() != null ? entry.getValue() : ""));
        }
        String query = sb.toString();
        if (query.isEmpty()) {
            return url;
        }
        if (!url.contains("?")) {
            return StringHasher.joinParts(url, "?", query);
        }
        // When url already has a query, "&" separates the old and new parameters unless url
        // already ends with one.
        if (!url.endsWith("&")) {
            query = "&" + query;
        }
        return StringHasher.appendTo(url, query);
    }

    /**
     * Returns null unchanged and cuts longer strings to their first maxLength characters; for
     * example, truncate(3, "abcdef") gives "abc". Strings of maxLength or fewer characters come
     * back as they are.
     */
    public static String truncate(int maxLength, String input) {
        AppUtils.getCallerMethodName();
        if (input != null && input.length() > maxLength) {
            input = input.substring(0, maxLength);
        }
        AppUtils.getCallerMethodName();
        return input;
    }

    /**
     * The returned wrapper owns the TypedArray, so the caller must call recycle() on it when done
     * reading attributes.
     */
    public static AnalyticsClient obtainStyledAttributes(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr, int defStyleRes) {
        return new AnalyticsClient(context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes));
    }

    /**
     * Builds a role-7 instance and discards it; nothing is returned or stored.
     */
    public static void create(Object value, Object step) {
        new AnalyticsClient(value, step);
    }

    /**
     * Empty: this listener does nothing when a task starts.
     */
    @Override
    public void onStart() {
    }

    /**
     * Role 4. code must be non-null. A "SUCCESS" prefix stores the push flag and the account
     * row id, then reports result code 20000 to the update service. Any other code reports a registration
     * failure.
     */
    @Override
    public void onResult(String code, boolean message) {
        AccountSwitchCallback accountSwitchCallback = (AccountSwitchCallback) this.result;
        if (code.startsWith("SUCCESS")) {
            AppPreferences appPreferences = (AppPreferences) this.value;
            // Both preference writes happen before the update service is notified of success.
            appPreferences.setPushSetting(message);
            appPreferences.setPushAccountId(((AccountStorage) this.step).rowId);
            AuthTask2 authTask = (AuthTask2) accountSwitchCallback.authTask;
            String tag = UpdateService.updateType;
            ((UpdateService) authTask.target).handleResultCode(20000);
            return;
        }
        ((AuthTask2) accountSwitchCallback.authTask).onRegistrationFailed();
    }

    /**
     * Role 1: allocates the class held in step through the instantiator chosen at construction.
     * Any exception is rethrown as a RuntimeException naming the type held in result.
     */
    @Override
    public Object construct() {
        try {
            return ((UnsafeAllocator) this.value).newInstance((Class) this.step);
        } catch (Exception e) {
            throw new RuntimeException("Unable to invoke no-args constructor for " + (Type) this.result
                    + ". Registering an InstanceCreator with Gson for this type may fix this problem.", e);
        }
    }

    /**
     * Role 6: issues one GET to the URL built from step and the query map, sending the result map
     * as headers. It returns the status code with the whole body decoded as UTF-8, or with a null
     * body if there is no stream.
     */
    public AutoResultParam sendGetRequest() throws IOException {
        HttpsURLConnection httpsURLConnection = null;
        InputStream inputStream = null;
        try {
            String appendQueryParams = appendQueryParams((String) this.step, (Map) this.value);
            String logMessage = "GET Request URL: " + appendQueryParams;
            // The full URL is logged only when verbose logging is enabled for that tag.
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", logMessage, null);
            }
            // The cast requires an https URL; an http URL gives a plain HttpURLConnection and a
            // ClassCastException.
            httpsURLConnection = (HttpsURLConnection) new URL(appendQueryParams).openConnection();
            String body = null;
            // The connect limit and the read limit are each 10000 ms, that is, 10 seconds.
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            // The role-6 constructor creates this header map empty, so only entries added to it
            // later are sent.
            for (Map.Entry<String, String> entry : ((HashMap<String, String>) this.result).entrySet()) {
                httpsURLConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            httpsURLConnection.connect();
            int responseCode = httpsURLConnection.getResponseCode();
            // For error statuses of 400 and above, getInputStream throws IOException, so those
            // responses reach the caller as an exception rather than as a result.
            inputStream = httpsURLConnection.getInputStream();
            if (inputStream != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                // Reads in chunks of 8192 chars until read returns -1 at the end of the stream.
                char[] buffer = new char[8192];
                StringBuilder sb = new StringBuilder();
                while (true) {
                    int count = bufferedReader.read(buffer);
                    if (count == -1) {
                        break;
                    }
                    sb.append(buffer, 0, count);
                }
                body = sb.toString();
            }
            return new AutoResultParam(responseCode, body);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }
    }

    /**
     * Returns the process-wide instance id. On first use it is read from preferences, or created
     * if absent; later calls skip the lock once the static field is set.
     */
    public String getAppInstanceId() {
        AppUtils.getCallerMethodName();
        if (appInstanceId == null) {
            synchronized (AnalyticsClient.class) {
                if (appInstanceId == null) {
                    ErrorMessageMap sharedPreference = new ErrorMessageMap((Context) this.value);
                    String strValue = ((SharedPreferences) sharedPreference.value).getString("ANALYTICS_APP_INSTANCE_ID", null);
                    AppUtils.getCallerMethodName();
                    if (strValue == null) {
                        // A UUID string has 36 characters including four dashes, so removing the
                        // dashes leaves 32 hex digits, all of which truncate(32) keeps.
                        strValue = truncate(32, UUID.randomUUID().toString().replace("-", ""));
                        AppUtils.getCallerMethodName();
                        AppUtils.getCallerMethodName();
                        SharedPreferences.Editor editor = ((SharedPreferences) sharedPreference.value).edit();
                        editor.putString("ANALYTICS_APP_INSTANCE_ID", strValue);
                        // apply writes to disk asynchronously, but the static field is set right
                        // after, so this process uses the new id at once.
                        editor.apply();
                    }
                    appInstanceId = strValue;
                    AppUtils.getCallerMethodName();
                }
            }
        }
        AppUtils.getCallerMethodName();
        return appInstanceId;
    }

    /**
     * Assembles an object with "app_instance_id", "events" and "user_properties" for the
     * measurement post. Any exception from the parts makes it return an empty body instead of
     * throwing.
     */
    public String buildJsonBody() {
        AppUtils.getCallerMethodName();
        String jsonBody = "";
        try {
            String appInstanceId = getAppInstanceId();
            JSONObject body = new JSONObject();
            body.put("app_instance_id", appInstanceId);
            body.put("events", buildEvents());
            body.put("user_properties", buildUserProperties(appInstanceId));
            jsonBody = body.toString();
            AppUtils.getCallerMethodName();
            new StringBuilder("JsonBody = ").append(body);
        } catch (Exception unused) {
            AppUtils.getCallerMethodName();
            jsonBody = "";
        }
        AppUtils.getCallerMethodName();
        return jsonBody;
    }

    /**
     * The three suppliers are resolved on every call. value must supply a Context; step and result
     * must supply a clock.
     */
    @Override
    public Object get() {
        Context context = (Context) ((Provider) this.value).get();
        com.google.android.datatransport.runtime.time.Clock time = (com.google.android.datatransport.runtime.time.Clock) ((Provider) this.step).get();
        com.google.android.datatransport.runtime.time.Clock time2 = (com.google.android.datatransport.runtime.time.Clock) ((Provider) this.result).get();
        return new TrackerFactory(context, time, time2);
    }

    /**
     * Role 5: action 0 makes the stored account the main one and flushes pending auth with true.
     * Actions 3, 5 and 10 to 13 queue the "fail_change_push_account" error and flush with false,
     * but only when an activity was given. Every other code does nothing.
     */
    @Override
    public void navigate(int actionCode) {
        if (actionCode == 0) {
            Context context = (Context) this.value;
            AccountManager.factory.getInstance(context).setMainAccount(((AccountStorage) this.step).rowId);
            DeepLinkHandler.flushPendingAuth(context, true);
            return;
        } else if (actionCode != 3 && actionCode != 5) {
            switch (actionCode) {
                case 10:
                case 11:
                case 12:
                case 13:
                    break;
                default:
                    return;
            }
        }
        Activity activity = (Activity) this.result;
        if (activity != null) {
            DeepLinkHandler.pendingErrors.add("fail_change_push_account");
            DeepLinkHandler.flushPendingAuth(activity, false);
        }
    }

    /**
     * A resource reference goes through AppCompatResources first. The TypedArray is used for inline
     * colors or when that lookup returns null.
     */
    public ColorStateList getColorStateList(int index) {
        if (((TypedArray) this.step).hasValue(index)) {
            int resourceId = ((TypedArray) this.step).getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList((Context) this.value, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return ((TypedArray) this.step).getColorStateList(index);
    }

    /**
     * A resource reference is resolved only through AppCompatResources, even if it returns null; only
     * inline values reach the TypedArray.
     */
    public Drawable getDrawable(int index) {
        if (((TypedArray) this.step).hasValue(index)) {
            int resourceId = ((TypedArray) this.step).getResourceId(index, 0);
            if (resourceId != 0) {
                return AppCompatResources.getDrawable((Context) this.value, resourceId);
            }
        }
        return ((TypedArray) this.step).getDrawable(index);
    }

    /**
     * Unlike getDrawable, returns null for a missing attribute or an inline value instead of
     * falling back to the TypedArray. It resolves the resource while holding the shared drawable
     * manager's lock.
     */
    public Drawable getDrawableCompat(int index) {
        int resourceId;
        if (!((TypedArray) this.step).hasValue(index) || (resourceId = ((TypedArray) this.step).getResourceId(index, 0)) == 0) {
            return null;
        }
        AppCompatDrawableManager drawableCacheInstance = AppCompatDrawableManager.get();
        Context themedContext = (Context) this.value;
        synchronized (drawableCacheInstance) {
            return AppCompatDrawableManagers.getDrawable(drawableCacheInstance, themedContext, resourceId, true);
        }
    }

    /**
     * Returns null when the attribute has no resource id or the Context is restricted; otherwise
     * it loads the font through ResourcesCompat with the given style and callback.
     */
    public Typeface getFont(int index, int style, ResourcesCompat.FontCallback fontCallback) {
        int resourceId = ((TypedArray) this.step).getResourceId(index, 0);
        if (resourceId == 0) {
            return null;
        }
        // The TypedValue is created on first use and kept in result so that later calls reuse it;
        // this relies on result starting null in role 18.
        if (this.result == null) {
            TypedValue typedValue = new TypedValue();
            this.result = typedValue;
        }
        TypedValue typedValue2 = (TypedValue) this.result;
        ThreadLocal threadLocal = ResourcesCompats.tempTypedValue();
        Context cloneGeneralContext = (Context) this.value;

        if (cloneGeneralContext.isRestricted()) {
            return null;
        }
        return ResourcesCompat.getFont(cloneGeneralContext, resourceId, typedValue2, style, fontCallback);
    }

    /**
     * Produces a one-element array holding an event named by step. Its params come from the result
     * map, skipping entries with a null key or value and cutting each value to 100 characters.
     * Exceptions are rethrown.
     */
    public JSONArray buildEvents() throws JSONException {
        AppUtils.getCallerMethodName();
        JSONArray events = new JSONArray();
        try {
            JSONObject params = new JSONObject();
            for (Map.Entry<String, String> entry : ((HashMap<String, String>) this.result).entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    params.put(entry.getKey(), truncate(100, entry.getValue()));
                }
            }
            JSONObject event = new JSONObject();
            event.put("name", (String) this.step);
            event.put("params", params);
            events.put(event);
        } catch (Exception e) {
            AppUtils.getCallerMethodName();
            throw e;
        }
        AppUtils.getCallerMethodName();
        return events;
    }

    /**
     * Writes each property as an object {"value": ...} cut to 36 characters. The calling app's
     * version and package name are added only when AppUtils.isBlank reports them as not blank.
     * Exceptions are rethrown.
     */
    public JSONObject buildUserProperties(String appInstanceId) throws JSONException {
        AppUtils.getCallerMethodName();
        JSONObject properties = new JSONObject();
        try {
            properties.put("sdk_version", new JSONObject().put("value", truncate(36, "11.7.00")));
            properties.put("os_version", new JSONObject().put("value", truncate(36, DeviceInfo.sdkVersion)));
            properties.put("app_instance_id", new JSONObject().put("value", truncate(36, appInstanceId)));
            properties.put("device_information", new JSONObject().put("value", truncate(36, DeviceInfo.deviceModel)));
            String appVersion = getAppVersion();
            if (!AppUtils.isBlank(appVersion)) {
                properties.put("call_app_version", new JSONObject().put("value", truncate(36, appVersion)));
            }
            String packageName = getPackageName2();
            if (!AppUtils.isBlank(packageName)) {
                properties.put("call_app_package_name", new JSONObject().put("value", truncate(36, packageName)));
            }
        } catch (Exception e) {
            AppUtils.getCallerMethodName();
            throw e;
        }
        AppUtils.getCallerMethodName();
        return properties;
    }

    /**
     * Caches the Context's package name process-wide, under the class lock, on the first call.
     */
    public String getPackageName2() {
        AppUtils.getCallerMethodName();
        if (callAppPackageName == null) {
            synchronized (AnalyticsClient.class) {
                if (callAppPackageName == null) {
                    callAppPackageName = ((Context) this.value).getPackageName();
                    AppUtils.getCallerMethodName();
                    new StringBuilder("callAppPackageName = ").append(callAppPackageName);
                }
            }
        }
        AppUtils.getCallerMethodName();
        return callAppPackageName;
    }

    /**
     * Caches the package versionName on the first call; if the lookup throws
     * NameNotFoundException, the cached value is empty.
     */
    public String getAppVersion() {
        AppUtils.getCallerMethodName();
        if (appVersion == null) {
            synchronized (AnalyticsClient.class) {
                if (appVersion == null) {
                    String versionName = "";
                    try {
                        PackageInfo packageInfoCompat = AppUtils.getPackageInfoCompat(((Context) this.value).getApplicationContext().getPackageManager(), ((Context) this.value).getPackageName(), 0);
                        if (packageInfoCompat != null) {
                            versionName = packageInfoCompat.versionName;
                        }
                    } catch (PackageManager.NameNotFoundException unused) {
                        SharedHelper.getInstance().getClass();
                    }
                    appVersion = versionName;
                    AppUtils.getCallerMethodName();
                }
            }
        }
        AppUtils.getCallerMethodName();
        return appVersion;
    }

    /**
     * Role 12: runs the previously posted task directly, then creates a task for the new event,
     * stores it in result and posts it at the front of the handler's queue. This way an earlier
     * event is handled before the next one.
     */
    public void dispatchEvent(androidx.lifecycle.Lifecycle.Event event) {
        LifecycleDispatchTask lastTask = (LifecycleDispatchTask) this.result;
        if (lastTask != null) {
            lastTask.run();
        }
        LifecycleDispatchTask task = new LifecycleDispatchTask((LifecycleRegistry) this.value, event);
        this.result = task;
        ((Handler) this.step).postAtFrontOfQueue(task);
    }

    /**
     * After this, the wrapper's TypedArray must not be read, so the attribute getters fail on this
     * instance.
     */
    public void recycle() {
        ((TypedArray) this.step).recycle();
    }

    /**
     * Role 9 prints the rules and macros views; every other role uses Object's default text.
     */
    @Override
    public String toString() {
        switch (this.flags) {
            case 9:
                return StringHasher.concat("Rules: ", String.valueOf((List) this.value), "\n  Macros: ", String.valueOf((Map) this.result));
            default:
                return super.toString();
        }
    }

    /**
     * Checks whether collection is switched off. If it is on, the method builds the collect URL
     * with an app id and secret, builds the JSON body, and hands both to a PostJsonTask. Any
     * exception while building is swallowed.
     */
    public void sendMeasurement() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        if (measurementDeactivated == null) {
            synchronized (AnalyticsClient.class) {
                if (measurementDeactivated == null) {
                    boolean deactivated;
                    try {
                        // Flag 128 is PackageManager.GET_META_DATA. If the app declares no
                        // meta-data, metaData is null and getBoolean throws, and the catch then
                        // treats collection as not deactivated.
                        ApplicationInfo applicationInfo = ((Context) this.value).getApplicationContext().getPackageManager()
                                .getApplicationInfo(((Context) this.value).getPackageName(), 128);
                        if (applicationInfo != null) {
                            deactivated = applicationInfo.metaData.getBoolean("dimjpkisdk_measurement_protocol_collection_deactivated",
                                    false);
                        } else {
                            deactivated = false;
                        }
                    } catch (Exception e) {
                        SharedHelper.getInstance().getClass();
                        deactivated = false;
                    }
                    measurementDeactivated = deactivated;
                    AppUtils.getCallerMethodName();
                }
            }
        }
        AppUtils.getCallerMethodName();
        // Collection is off when the manifest deactivates it, else the stored preference decides.
        boolean enabled;
        // The field is non-null here because the block above assigns it whenever it is null.
        if (measurementDeactivated) {
            enabled = false;
        } else {
            if (measurementEnabled == null) {
                synchronized (AnalyticsClient.class) {
                    if (measurementEnabled == null) {
                        // A missing preference defaults to true, so collection stays on unless
                        // false was stored.
                        boolean storedEnabled = ((SharedPreferences) new ErrorMessageMap((Context) this.value).value)
                                .getBoolean("ANALYTICS_MEASUREMENT_PROTOCOL_ENABLED", true);
                        AppUtils.getCallerMethodName();
                        measurementEnabled = storedEnabled;
                        AppUtils.getCallerMethodName();
                    }
                }
            }
            enabled = measurementEnabled;
        }
        AppUtils.getCallerMethodName();
        if (enabled) {
            try {
                Uri.Builder builder = Uri.parse("https://www.google-analytics.com/mp/collect").buildUpon();
                String sdkVersion = DeviceInfo.sdkVersion;
                AppUtils.getCallerMethodName();
                // EnvConfig.environment 0 selects the first app id and key pair; any other mode selects
                // the second.
                String firebaseAppId = EnvConfig.environment == 0 ? "FIREBASE_APP_ID_PLACEHOLDER_A"
                        : "FIREBASE_APP_ID_PLACEHOLDER_B";
                AppUtils.getCallerMethodName();
                Uri.Builder withAppId = builder.appendQueryParameter("firebase_app_id", firebaseAppId);
                AppUtils.getCallerMethodName();
                String apiSecret = EnvConfig.environment == 0 ? "API_SECRET_PLACEHOLDER_A" : "API_SECRET_PLACEHOLDER_B";
                AppUtils.getCallerMethodName();
                String url = withAppId.appendQueryParameter("api_secret", apiSecret).build().toString();
                String body = buildJsonBody();
                ExperimentStore request = new ExperimentStore();
                AppUtils.getCallerMethodName();
                request.first = url;
                request.second = body;
                // The post runs on a background task; this method returns without waiting for it
                // or seeing its result.
                new PostJsonTask((String) request.first, (String) request.second).execute(new Void[0]);
            } catch (Exception e) {
                AppUtils.getCallerMethodName();
            }
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * For the Context-only role (flags 8), the first call creates a session from the shared
     * AnalyticsContext, registers a logger on it, and builds and initializes a Tracker under the
     * session's lock. The session and Tracker are cached in step and result under this instance's
     * lock, so later calls return the same Tracker.
     */
    public Tracker getInterpreter() {
        synchronized (this) {
            if ((GoogleAnalytics) this.step == null) {
                Context context = (Context) this.value;
                ArrayList sessions = GoogleAnalytics.sessions;
                GoogleAnalytics session = AnalyticsContext.getInstance(context).createSession();
                this.step = session;
                session.register(new AnalyticsLogger());
                GoogleAnalytics currentSession = (GoogleAnalytics) this.step;
                TrackerBase interpreter;
                synchronized (currentSession) {
                    interpreter = new Tracker(currentSession.builder, 1);
                    interpreter.initialize();
                }
                this.result = interpreter;
            }
        }
        return (Tracker) this.result;
    }

    /**
     * The empty block only waits until no other thread holds the lock on result. result must be
     * non-null, as role 7 makes it, or entering the block throws NullPointerException.
     */
    public Object getValue() {
        // Takes the lock before reading the value.
        synchronized (this.result) {
        }
        return this.value;
    }
}
