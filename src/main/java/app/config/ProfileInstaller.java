/*
 * Combines a Kotlin type-parameter erasure helper, a lazily created singleton, install result
 * logging, a settings JSON parser, factory callbacks and a blocking HTTP settings fetch.
 * fetchSettings runs an ActionTask on its own thread, waits for it, then reads the RequestState
 * that the task filled to build a FetchResult. The static appContext and instance fields are set
 * together, the first time getInstance gets a non-null context.
 */
package app.config;

import analytics3.AppUtils;
import app.api.HttpRequest;
import app.task.ActionTask;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility;
import auth.discovery.LookupPolicy;
import auth.discovery.CollectionSelector;
import auth.discovery.Lookup;
import cache.CacheListener;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManagers;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.NoWhenBranchMatchedException;
import com.google.gson.internal.ObjectConstructor;
import androidx.loader.app.LoaderViewModels;
import profile.InstallCallback;
import app.callback2.ValueProvider;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import results.FetchResult;
import settings.SettingsParser;
import app.state.DragState;
import libinternal.crashlytics.CurrentTimeProvider;
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl;
import kotlin.reflect.jvm.internal.impl.types.TypeUtils;
import kotlin.reflect.jvm.internal.impl.types.Variance;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileInstaller implements ObjectConstructor, CacheListener, SettingsParser, ViewModelProvider.Factory, InstallCallback, ValueProvider {
    public static Context appContext;
    public static ProfileInstaller instance;

    /**
     * Turns a type parameter into a type argument. The flexibility index picks the branch, and the
     * projection is INVARIANT or OUT_VARIANCE.
     */
    public static TypeProjection eraseTypeParameter(TypeParameterDescriptor typeParameter, JavaTypeAttributes typeAttr, TypeParameterUpperBoundEraser eraser, KotlinType erasedUpperBound) {
        Intrinsics.checkNotNullParameter(typeAttr, "typeAttr");
        Intrinsics.checkNotNullParameter(eraser, "typeParameterUpperBoundEraser");
        Intrinsics.checkNotNullParameter(erasedUpperBound, "erasedUpperBound");
        if (!(typeAttr instanceof JavaTypeAttributes)) {
            return new TypeProjectionImpl(Variance.OUT_VARIANCE, erasedUpperBound);
        }
        // Attributes that are not raw are set to INFLEXIBLE before the index lookup.
        if (!typeAttr.isRaw()) {
            typeAttr = typeAttr.withFlexibility(JavaTypeFlexibility.INFLEXIBLE);
        }
        // INFLEXIBLE (0) or FLEXIBLE_UPPER_BOUND (1) decides by variance, FLEXIBLE_LOWER_BOUND (2)
        // always gives an INVARIANT erased bound, and any other index throws.
        int d = typeAttr.getFlexibility().ordinal();
        if (d == 0 || d == 1) {
            int i = 1;
            int variance = typeParameter.getVariance().ordinal() + 1;
            // INVARIANT (1) or OUT_VARIANCE (3) keeps i at 1 and IN_VARIANCE (2) sets it to 0. Any
            // other value throws a NullPointerException.
            if (variance != 1) {
                if (variance == 2) {
                    i = 0;
                } else if (variance != 3) {
                    throw null;
                }
            }
            // With i at 0 the argument is the built-in Nothing type, not the bound.
            if (i == 0) {
                return new TypeProjectionImpl(Variance.INVARIANT, DescriptorUtilsKt.getBuiltIns(typeParameter).getNothingType());
            }
            Collection parameters = erasedUpperBound.getConstructor().getParameters();
            Intrinsics.checkNotNullExpressionValue(parameters, "erasedUpperBound.constructor.parameters");
            // A bound whose constructor takes parameters is returned as is, OUT_VARIANCE. Otherwise
            // a star argument is built.
            if (!parameters.isEmpty()) {
                return new TypeProjectionImpl(Variance.OUT_VARIANCE, erasedUpperBound);
            }
            // A bound with no type parameters of its own yields the star projection for
            // typeParameter, not the bound itself.
            return TypeUtils.makeStarProjection(typeParameter, typeAttr);
        } else if (d == 2) {
            return new TypeProjectionImpl(Variance.INVARIANT, erasedUpperBound);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns null if first called with a null context. Later calls return the existing instance
     * whatever context they pass, and only the application context is kept, not the one given.
     */
    public static ProfileInstaller getInstance(Context context) {
        if (instance == null && context != null) {
            AppUtils.getCallerMethodName();
            appContext = context.getApplicationContext();
            instance = new ProfileInstaller();
        }
        return instance;
    }

    @Override
    public void reset() {
    }

    @Override
    public String getDefaultValue() {
        return null;
    }

    /**
     * Code 9 and any code outside 1 to 11 log an empty message at debug level.
     */
    @Override
    public void logResult(int code, Serializable data) {
        String msg;
        if (code == 1) {
            msg = "RESULT_INSTALL_SUCCESS";
        } else if (code == 2) {
            msg = "RESULT_ALREADY_INSTALLED";
        } else if (code == 3) {
            msg = "RESULT_UNSUPPORTED_ART_VERSION";
        } else if (code == 4) {
            msg = "RESULT_NOT_WRITABLE";
        } else if (code == 5) {
            msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
        } else if (code == 6) {
            msg = "RESULT_BASELINE_PROFILE_NOT_FOUND";
        } else if (code == 7) {
            msg = "RESULT_IO_EXCEPTION";
        } else if (code == 8) {
            msg = "RESULT_PARSE_EXCEPTION";
        } else if (code == 10) {
            msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
        } else if (code != 11) {
            msg = "";
        } else {
            msg = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        }
        // Codes 6, 7 and 8 log at error level and need data to be a Throwable or null.
        // Other codes log at debug level.
        if (!(code == 6 || code == 7 || code == 8)) {
            Log.d("ProfileInstaller", msg);
        } else {
            Log.e("ProfileInstaller", msg, (Throwable) data);
        }
    }

    /**
     * Unlike the parser in DefaultSettingsSource, this one reads app.url, app.reports_url,
     * app.ndk_reports_url and the session object. Each getString or getJSONObject key is required
     * and throws JSONException when missing.
     */
    @Override
    public Lookup parseSettings(CurrentTimeProvider callbackStub, JSONObject jSONObject) throws JSONException {
        jSONObject.optInt("settings_version", 0);
        int cacheDuration = jSONObject.optInt("cache_duration", 3600);
        JSONObject app = jSONObject.getJSONObject("app");
        app.getString("status");
        app.getString("url");
        app.getString("reports_url");
        app.getString("ndk_reports_url");
        app.optBoolean("update_required", false);
        LookupPolicy appInfo = new LookupPolicy();
        // session.max_custom_exception_events sets the DragState limit, falling back to 8.
        int maxEvents = jSONObject.getJSONObject("session").optInt("max_custom_exception_events", 8);
        DragState dragState = new DragState(maxEvents);
        boolean collectReports = jSONObject.getJSONObject("features").optBoolean("collect_reports", true);
        CollectionSelector collectionSelector = new CollectionSelector(collectReports);
        long expiresAt;
        // expires_at, when present, is taken as is. Otherwise cache_duration seconds, default
        // 3600, are turned into milliseconds and added to the current time.
        if (jSONObject.has("expires_at")) {
            expiresAt = jSONObject.optLong("expires_at");
        } else {
            expiresAt = ((long) cacheDuration) * 1000L + System.currentTimeMillis();
        }
        return new Lookup(expiresAt, appInfo, dragState, collectionSelector);
    }

    @Override
    public void onCacheSet(String key, long time) {
    }

    @Override
    public void onDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public Object get() {
        List list = SchemaManagers.migrations();
        return 4;
    }

    @Override
    public Object construct() {
        return new TreeSet();
    }

    @Override
    public ViewModel create(Class cls) {
        return LoaderViewModels.create();
    }

    /**
     * Blocks the caller until the request thread ends. statusCode stays -1 and body stays null
     * unless the request was neither interrupted nor failed. body also needs the required headers,
     * and success needs status 200. Example: a 404 with all required headers gives success false,
     * statusCode 404 and the body text.
     */
    public FetchResult fetchSettings(HttpRequest httpRequest) {
        Integer statusCode = -1;
        // RequestState is shared with the worker. payload holds the connection, extra the status
        // code, result the header map and code the body text, while failed is copied into
        // timedOut.
        RequestState requestState = new RequestState();
        String body = null;
        requestState.payload = null;
        requestState.extra = -1;
        requestState.result = null;
        requestState.code = null;
        boolean success = false;
        requestState.loading = false;
        requestState.failed = false;
        // Runs the request on a worker thread and waits for it to finish.
        Thread thread = new Thread(new ActionTask(this, httpRequest, requestState, 16));
        thread.start();
        try {
            thread.join();
            // The connection is closed only after join, once the worker is done with it.
            HttpURLConnection httpURLConnection = (HttpURLConnection) requestState.payload;
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            requestState.payload = null;
        } catch (InterruptedException e) {
            AppUtils.getCallerMethodName();
            // An interrupt while waiting is recorded in loading, which becomes connectionError in
            // the result.
            requestState.loading = true;
            requestState.payload = null;
        }
        boolean interrupted = requestState.loading;
        boolean failed = requestState.failed;
        if (!interrupted && !failed) {
            // The status code is taken even when the headers fail the check below.
            statusCode = (Integer) requestState.extra;
            if (httpRequest.hasRequiredHeaders((Map) requestState.result)) {
                Map map = (Map) requestState.result;
                // Each header's value list must hold at least one entry, because the first one is
                // read unconditionally. The values are joined as name: v1, v2.
                if (!((Map) AppUtils.deepCopy(new HashMap(map))).isEmpty()) {
                    String headerText = "";
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        String name = (String) entry.getKey();
                        List list = (List) entry.getValue();
                        String values = (String) list.get(0);
                        for (int i = 1; i < list.size(); i++) {
                            values = values + ", " + ((String) list.get(i));
                        }
                        headerText = headerText + name + ": " + values + "\n";
                    }
                }
                body = requestState.code;
                // Only exactly 200 counts as success; any other 2xx code does not.
                if (((Integer) requestState.extra).intValue() == 200) {
                    success = true;
                }
            }
        }
        FetchResult result = new FetchResult();
        AppUtils.getCallerMethodName();
        result.success = success;
        result.statusCode = statusCode;
        result.body = body;
        result.connectionError = interrupted;
        result.timedOut = failed;
        return result;
    }
}
