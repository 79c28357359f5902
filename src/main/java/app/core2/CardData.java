package app.core2;

import app.core.DataCollectionToken;
import app.core.DispatchTask;



import com.google.android.gms.common.internal.Preconditions;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okhttp3.internal.http.HttpMethod;

import account.ui.HomeFragment;
import account.ui.WebViewFragment;

import libinternal.crashlytics.StackTraceTrimmer;
import app.fetch.ResourceFetcher;
import libinternal.kotlinreflect.JavaTypeResolver;

import libinternal.crashlytics.CrashContext;
import libinternal.crashlytics.IdManager;
import libinternal.gmsanalytics.ResourceRequest;
import libinternal.crashlytics.ReportEntry;

import app.widget.UrlHelper;
import app.widget.WidgetUtils;
import app.widget.ApiRequest;
import app.widget.AccountManager;
import app.widget.AppStatusUtil;
import app.widget.ActionRunner;
import app.widget.ScreenNavigator;
import app.widget.AnalyticsTracker;

import libinternal.crashlytics.report.EventRecord;
import app.util.StackFrame;
import libinternal.crashlytics.report.AppData;
import libinternal.crashlytics.report.DeviceData;
import libinternal.crashlytics.report.ProcessData;
import libinternal.crashlytics.ReportData;

import app.util2.AppUtils;

import api.ConnectType;
import api.ResultListener;

import app.interp.AnalyticsUtils;
import libinternal.gmsanalytics.DialogButtonListener;
import app.interp.LoadCallback;
import libinternal.gmsanalytics.CacheEntry;
import app.interp.WorkTask;
import app.interp.ScheduledTaskHolder;
import libinternal.gmsanalytics.SessionState;

import app.nav.CookieStore;

import app.prefs.AppPreferences;

import app.ui.AuthResponse;

import libinternal.gmsanalytics.TaskResult;
import libinternal.crashlytics.AppInfo;

import app.dispatch2.Dispatcher;

import app.task.AccountSwitchCallback;

import app.push.result.AppContext;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;
import libinternal.kotlinreflect.Registry;

import kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationValue;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;

import kotlin.collections.CollectionsKt;

import kotlin.Lazy;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.RawProjectionComputer;
import kotlin.reflect.jvm.internal.impl.types.TypeParameterErasureOptions;
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;

import com.google.android.datatransport.cct.CCTDestination;

import libinternal.transport.RuntimeClocks;

import libinternal.crashlytics.ReportParser;
import libinternal.crashlytics.ReportEncoder;
import libinternal.crashlytics.CrashReportStore;

import app.jobs.Job;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import libinternal.crashlytics.LogFileManager;

import app.jpki.JpkiResultHelper;

import app.analytics.Promotion;
import app.analytics.ProductImpression;

import text.StringHasher;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import app.nfc.apdu.MyNumberCardUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.AppMenuActivity;
import jp.co.ixvano.mydocomo.activity.CarrierFreeNormalErrorActivity;
import jp.co.ixvano.mydocomo.activity.CommonErrorActivity;
import jp.co.ixvano.mydocomo.activity.DAccountCarrierFreeErrorActivity;
import jp.co.ixvano.mydocomo.activity.DAccountCorporationErrorActivity;
import jp.co.ixvano.mydocomo.activity.DAccountFirstLoginActivity;
import jp.co.ixvano.mydocomo.activity.DAccountLockErrorActivity;
import jp.co.ixvano.mydocomo.activity.DetailOfAccountActivity;
import jp.co.ixvano.mydocomo.activity.LowAuthenticationLevelErrorActivity;
import jp.co.ixvano.mydocomo.activity.NoSupportPlanErrorActivity;
import jp.co.ixvano.mydocomo.activity.PhoneNumberSettingActivity;
import jp.co.ixvano.mydocomo.activity.ServiceEndActivity;
import jp.co.ixvano.mydocomo.activity.SplashActivity;
import jp.co.ixvano.mydocomo.activity.UpdatePromotionActivity;
import jp.co.ixvano.mydocomo.activity.WebViewActivity;
import jp.co.ixvano.mydocomo.gson.ScDaccountLogin;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;

/**
 * Because the slots are plain Object, the compiler cannot check that a method matches the role the
 * instance was built for; the constructor used and the kind it sets are the only record of which
 * slot holds what.
 */
public final class CardData implements ScreenNavigator, ResultListener, AnnotationArgumentVisitor {
    // Selects which of the combined behaviours this instance performs
    public final int kind;
    /**
     * The same five slots mean different things per role; for the request builder, for example,
     * context is the HttpUrl, config the method string, helper a Headers.Builder, state the
     * RequestBody and holder the tag map.
     */
    public Object holder;
    public Object config;
    public Object helper;
    public Object context;
    public Object state;

    /**
     * Leaves every slot null, so build and buildFrame will throw until their required slots are
     * assigned directly; their error message lists each slot still missing.
     */
    public CardData(int kind, boolean ignored) {
        this.kind = kind;
    }

    /**
     * Assigns all five slots positionally; create uses it with kind 4, passing the crash context,
     * report store, report encoder, log file manager and cookie store in that order.
     */
    public CardData(Object context, Object config, Object helper, Object state, Object holder, int kind) {
        this.kind = kind;
        this.context = context;
        this.config = config;
        this.helper = helper;
        this.state = state;
        this.holder = holder;
    }

    /**
     * Sets kind 1 and leaves every slot null.
     */
    public CardData(boolean ignored) {
        this.kind = 1;
    }

    /**
     * Kind 9, the container fetcher used by fetchResource: state caches CacheEntry objects by
     * container id, holder maps each container id to its ScheduledTaskHolder, config is the
     * ResourceFetcher for saved and default resources, and helper is the clock.
     */
    public CardData(Context context) {
        this.kind = 9;
        HashMap fetchers = new HashMap();
        ResourceFetcher fetcher = new ResourceFetcher(context, 10);
        Clock clock = DefaultClock.getInstance();
        this.state = new HashMap();
        // Keeping the application context rather than the given one means a long-lived fetcher
        // does not keep a shorter-lived context such as an Activity reachable.
        this.context = context.getApplicationContext();
        this.helper = clock;
        this.config = fetcher;
        this.holder = fetchers;
    }

    /**
     * Kind 11, the topic operation queue: state is the in-memory deque, context the preferences,
     * config the preference key the queue is stored under, helper the item separator and holder
     * the executor.
     */
    public CardData(SharedPreferences sharedPreferences, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor) {
        this.kind = 11;
        this.state = new ArrayDeque();
        this.context = sharedPreferences;
        this.config = "topic_operation_queue";
        this.helper = ",";
        this.holder = scheduledThreadPoolExecutor;
    }

    /**
     * Kind 0, a Kotlin reflection resolver context: context holds the components, config the type
     * parameter resolver, and both helper and state the lazy delegate for default type qualifiers.
     */
    public CardData(JavaResolverComponents components, TypeParameterResolver typeParameterResolver, Lazy delegate) {
        this.kind = 0;
        Intrinsics.checkNotNullParameter(components, "components");
        Intrinsics.checkNotNullParameter(typeParameterResolver, "typeParameterResolver");
        Intrinsics.checkNotNullParameter(delegate, "delegateForDefaultTypeQualifiers");
        this.context = components;
        this.config = typeParameterResolver;
        this.helper = delegate;
        this.state = delegate;
        Intrinsics.checkNotNullParameter(this, "c");
        Intrinsics.checkNotNullParameter(typeParameterResolver, "typeParameterResolver");
        // holder becomes a JavaTypeResolver that points back at this instance as its owner; the
        // same RawProjectionComputer serves as its loader and as the projection computer inside
        // its upper-bound eraser, built with both erasure options false.
        JavaTypeResolver repo = new JavaTypeResolver();
        repo.owner = this;
        repo.resolver = typeParameterResolver;
        RawProjectionComputer installer = new RawProjectionComputer();
        repo.loader = installer;
        repo.cache = new TypeParameterUpperBoundEraser(installer, new TypeParameterErasureOptions(false, false));
        this.holder = repo;
    }

    /**
     * Kind 14 builds an analytics hit whose params, impression lists, promotions and products
     * start empty; every other kind becomes an HTTP request builder defaulting to GET with empty
     * headers and tags, and with no URL, so buildRequest throws until context is set.
     */
    public CardData(int kind) {
        this.kind = kind;
        switch (kind) {
            case 14:
                this.context = new HashMap();
                this.helper = new HashMap();
                this.state = new ArrayList();
                this.holder = new ArrayList();
                // This must follow the assignment of context, because putParam writes into that
                // map; a cookie map merged later in buildParams can still overwrite this hit type.
                putParam("&t", "screenview");
                return;
            default:
                this.holder = new LinkedHashMap();
                this.config = "GET";
                this.helper = new Headers.Builder();
                return;
        }
    }

    /**
     * Kind 8 collects one annotation argument: context and config both hold the delegate visitor,
     * helper is the registry whose arguments map receives the result, state the argument name, and
     * holder the list the delegate fills with annotation descriptors.
     */
    public CardData(AnnotationArgumentVisitor registry, Registry serviceRef, Name name, ArrayList elements) {
        this.kind = 8;
        this.config = registry;
        this.helper = serviceRef;
        this.state = name;
        this.holder = elements;
        this.context = registry;
    }

    /**
     * Kind 5, the API result listener: holder is the ApiRequest it updates, context the Activity
     * used for dialogs and navigation, config the app preferences, helper the connection mode of
     * the call, and state the application object.
     */
    public CardData(ApiRequest handler, Activity activity, AppPreferences prefs, ConnectType connectType, MyDocomoApplication app) {
        this.kind = 5;
        this.holder = handler;
        this.context = activity;
        this.config = prefs;
        this.helper = connectType;
        this.state = app;
    }

    /**
     * Kind 2, the navigator for the home fragment; context starts as the empty string, which
     * navigate compares with "manual_update" before changing the application's debug flag.
     */
    public CardData(HomeFragment fragment, MyDocomoApplication app, AppPreferences prefs, AccountStorage account) {
        this.kind = 2;
        this.holder = fragment;
        this.context = "";
        this.config = app;
        this.helper = prefs;
        this.state = account;
    }

    /**
     * Kind 3, the navigator for the web view fragment; navigate uses config's dHash to name the
     * per-account file it deletes on success.
     */
    public CardData(WebViewFragment fragment, MyDocomoApplication app, AccountStorage account, AppPreferences prefs) {
        this.kind = 3;
        this.holder = fragment;
        this.context = app;
        this.config = account;
        this.helper = "manual_update";
        this.state = prefs;
    }

    /**
     * Builds the kind 4 crash-report pipeline: a CrashContext for capturing reports, a
     * CrashReportStore for the files on disk, and a ReportEncoder around a datatransport Transport
     * that sends JSON-encoded ReportData.
     */
    public static CardData create(Context context, IdManager inputWatcher, AppContext appContext, AppInfo taskScheduler, LogFileManager tracker, CookieStore cookieStore, StackTraceTrimmer urlKey, AuthResponse authResponse) {
        // Reports are stored in the ".com.google.firebase.crashlytics" directory under the app's
        // internal files directory.
        File file = new File(new File(appContext.context.getFilesDir(), ".com.google.firebase.crashlytics").getPath());
        CrashContext crashContext = new CrashContext(context, inputWatcher, taskScheduler, urlKey);
        CrashReportStore store = new CrashReportStore(file, authResponse);
        ReportParser parser = ReportEncoder.REPORT_PARSER;
        // TransportRuntime must be initialized before getInstance is called, or getInstance
        // throws.
        TransportRuntime.initialize(context);
        // The encoder schedules reports through the returned transport in
        // unsentReportsHandledTask.
        Transport transport = TransportRuntime.getInstance().newFactory(new CCTDestination(ReportEncoder.ENCODING_PRIMARY, ReportEncoder.ENCODING_SECONDARY)).getTransport("FIREBASE_CRASHLYTICS_REPORT", ReportData.class, Encoding.of("json"), ReportEncoder.PAYLOAD_TRANSFORM);
        ReportEncoder encoder = new ReportEncoder(transport);
        return new CardData(crashContext, store, encoder, tracker, cookieStore, 4);
    }

    /**
     * Recreates the topic queue from the stored string. Items are split on the separator with
     * limit -1 and empty pieces skipped, so "a,b," loads a then b. A stored value without any
     * separator, such as "a", loads nothing.
     */
    public static CardData loadQueue(SharedPreferences sharedPreferences, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor) {
        CardData topicsQueue = new CardData(sharedPreferences, scheduledThreadPoolExecutor);
        // The deque is cleared and refilled while its own monitor is held.
        synchronized ((ArrayDeque) topicsQueue.state) {
            ((ArrayDeque) topicsQueue.state).clear();
            String string = ((SharedPreferences) topicsQueue.context).getString((String) topicsQueue.config, "");
            if (!TextUtils.isEmpty(string) && string.contains((String) topicsQueue.helper)) {
                String[] split = string.split((String) topicsQueue.helper, -1);
                if (split.length == 0) {
                    Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
                }
                for (String str : split) {
                    if (!TextUtils.isEmpty(str)) {
                        ((ArrayDeque) topicsQueue.state).add(str);
                    }
                }
            }
        }
        return topicsQueue;
    }

    /**
     * This and the other visit methods pass straight through to the AnnotationArgumentVisitor
     * held in context.
     */
    @Override
    public void visitEnum(Name name, ClassId key, Name value) {
        ((AnnotationArgumentVisitor) this.context).visitEnum(name, key, value);
    }

    @Override
    public AnnotationArgumentVisitor visitAnnotation(Name name, ClassId key) {
        return ((AnnotationArgumentVisitor) this.context).visitAnnotation(name, key);
    }

    @Override
    public void visitClassLiteral(Name name, ClassLiteralValue value) {
        ((AnnotationArgumentVisitor) this.context).visitClassLiteral(name, value);
    }

    /**
     * Groups impressions by list name in the helper map; a null name becomes the empty key, so all
     * unnamed impressions share one group, and buildParams writes no list name for that group.
     */
    public void addItem(ProductImpression productImpression, String str) {
        if (str == null) {
            str = "";
        }
        HashMap map = (HashMap) this.helper;
        // The first impression for a name creates its list; later ones append, keeping insertion
        // order within the group.
        if (!map.containsKey(str)) {
            map.put(str, new ArrayList());
        }
        ((List) map.get(str)).add(productImpression);
    }

    /**
     * Snapshots the builder into a Request: headers are built at call time, and tags are copied
     * into an unmodifiable LinkedHashMap, so later putTyped calls on this builder do not change a
     * request already built. An empty tag map becomes Kotlin's shared empty map.
     */
    public Request buildRequest() {
        HttpUrl url = (HttpUrl) this.context;
        // context is null until a URL has been assigned, so a request cannot be built without one.
        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        }
        String method = (String) this.config;
        Headers headers = ((Headers.Builder) this.helper).build();
        RequestBody body = (RequestBody) this.state;
        Map tags = (LinkedHashMap) this.holder;
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        Intrinsics.checkNotNullParameter(tags, "<this>");
        Map immutableTags;
        if (tags.isEmpty()) {
            immutableTags = MapsKt.emptyMap();
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap(tags));
            Intrinsics.checkNotNullExpressionValue(immutableTags, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
        }
        return new Request(url, method, headers, body, immutableTags);
    }

    @Override
    public void visit(Name name, Object value) {
        ((AnnotationArgumentVisitor) this.context).visit(name, value);
    }

    /**
     * timestamp (context), type (config), app (helper) and device (state) are required, and
     * process (holder) may be null. Each missing one adds its name to the message, so with context
     * and state unset it reads "Missing required properties: timestamp device".
     */
    public EventRecord build() {
        String concat = this.context == null ? " timestamp" : "";
        if (this.config == null) {
            concat = concat.concat(" type");
        }
        if (this.helper == null) {
            concat = StringHasher.append(concat, " app");
        }
        if (this.state == null) {
            concat = StringHasher.append(concat, " device");
        }
        if (!concat.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(concat));
        }
        return new EventRecord((Long) this.context, (String) this.config, (AppData) this.helper, (DeviceData) this.state, (ProcessData) this.holder);
    }

    /**
     * The delegate ends first; the entry is then stored under the state key, replacing any
     * earlier entry for that key.
     */
    @Override
    public void visitEnd() {
        ((AnnotationArgumentVisitor) this.config).visitEnd();
        // CollectionsKt.single throws unless holder contains exactly one descriptor, so the
        // delegate must have collected exactly one annotation by the time its visitEnd returns.
        AnnotationValue entry = new AnnotationValue((AnnotationDescriptor) CollectionsKt.single((ArrayList) this.holder));
        ((Registry) this.helper).arguments.put((Name) this.state, entry);
    }

    /**
     * Routes an API error first by the connection mode in helper and then by error code, ending
     * most paths with a dismissed dialog and a result code on the ApiRequest. Codes not matched in
     * the chain below produce no result callback here.
     */
    @Override
    public void onError(int errorCode, AccountStorage account) {
        // Screen id sent with error code 90042; it stays "usage_fee" unless the mode is the
        // amount-data request.
        String str = "usage_fee";
        Activity activity = (Activity) this.context;
        AppUtils.dismissLoading(activity);
        ApiRequest handler = (ApiRequest) this.holder;
        // The reported account is adopted before any branch runs, so the daccountId placed in the
        // intents below belongs to it.
        if (account != null && account.getDAccountId() != null) {
            handler.account = account;
            handler.daccountId = account.getDAccountId();
        }
        ConnectType connectType = ConnectType.CONNECT_GET_DATA_PHONE_NUMBER_SETTING;
        ConnectType mode = (ConnectType) this.helper;
        if (connectType == mode) {
            throw null;
        }
        ConnectType widgetErrorTap = ConnectType.CONNECT_GET_DATA_WIDGET_ERROR_TAP;
        // After an account add or a widget error tap, the code is passed through unchanged; only
        // the widget path with code 90047 also refreshes the widgets.
        if (ConnectType.CONNECT_GET_DATA_AFTER_ACCOUNT_ADD != mode && widgetErrorTap != mode) {
            // Error code 90030 opens the update screen in update_mode 1 and reports result 9.
            if (errorCode != 90030) {
                UrlHelper urlHelper = AccountManager.factory;
                ConnectType connectType2 = ConnectType.CONNECT_GET_DATA_HOME;
                ConnectType connectType3 = ConnectType.CONNECT_GET_DATA_AMOUNT_DATA;
                ConnectType connectType4 = ConnectType.CONNECT_GET_DATA_HOME_RELOAD;
                ConnectType connectType5 = ConnectType.CONNECT_GET_DATA_USAGE_FEE;
                // For code 90032, the add-account, base-auth and home-family modes reset the task
                // to the login or menu screen and show the common error; other modes finish with a
                // reset and report result 11.
                if (errorCode != 90032) {
                    ConnectType pushChange = ConnectType.CONNECT_AUTH_PUSH_SETTINGS_ONESELF_CHANGE;
                    // Code 90000 records the account and reports result 5.
                    if (errorCode == 90000) {
                        ApiRequest.accountInfo(handler, account);
                        handler.notifyResult(5);
                        handler.dismissDialog();
                        return;
                    } else if (errorCode == 90001) {
                        if (handler.context instanceof SplashActivity) {
                            handler.notifyResult(0);
                            return;
                        }
                        if (mode != connectType2 && mode != connectType4 && mode != connectType3 && mode != connectType5) {
                            if (mode != pushChange) {
                                ApiRequest.showErrorDialog(handler, activity, "network_error");
                            }
                            handler.dismissDialog();
                            handler.notifyResult(1);
                            return;
                        }
                        if (mode != connectType2 && mode != connectType4) {
                            CommonErrorActivity.errorReporter = UrlHelper.INSTANCE;
                            handler.notifyResult(17);
                            Intent intent;
                            // With no stored accounts left, the user is sent to first login;
                            // otherwise to the menu, targeted at the current account.
                            if (urlHelper.getInstance(activity).getAccountsCopy().isEmpty()) {
                                intent = new Intent(activity.getApplicationContext(), DAccountFirstLoginActivity.class);
                            } else {
                                intent = new Intent(activity.getApplicationContext(), AppMenuActivity.class);
                                intent.putExtra("TargetDaccountId", handler.daccountId);
                            }
                            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target
                            // and removes activities above it; the error screen is started after
                            // it so it appears on top.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(intent);
                            Intent intent2 = new Intent(activity.getApplicationContext(), CommonErrorActivity.class);
                            intent2.putExtra("extra_connect_type", mode);
                            intent2.putExtra("extra_error_code", errorCode);
                            intent2.putExtra("extra_d_account_id", handler.daccountId);
                            activity.startActivity(intent2);
                            handler.dismissDialog();
                            return;
                        }
                        handler.dismissDialog();
                        handler.notifyResult(1);
                        return;
                    } else if (errorCode == 90002) {
                        handler.dismissDialog();
                        Intent intent3 = new Intent(activity.getApplicationContext(), UpdatePromotionActivity.class);
                        intent3.putExtra("update_mode", 0);
                        activity.startActivity(intent3);
                        return;
                    } else if (errorCode == 90007) {
                        Intent intent4;
                        if (urlHelper.getInstance(activity).getAccountsCopy().isEmpty()) {
                            intent4 = new Intent(activity.getApplicationContext(), DAccountFirstLoginActivity.class);
                        } else {
                            intent4 = new Intent(activity.getApplicationContext(), AppMenuActivity.class);
                            intent4.putExtra("TargetDaccountId", handler.daccountId);
                        }
                        // Code 90007 starts the login or menu screen for a result with request
                        // code 3000, which the calling activity can match in its result callback.
                        activity.startActivityForResult(intent4, 3000);
                        handler.dismissDialog();
                        return;
                    } else if (errorCode == 90004) {
                        ApiRequest.showErrorDialog(handler, activity, "maintenance");
                        handler.dismissDialog();
                        ApiRequest.accountInfo(handler, account);
                        handler.notifyResult(4);
                        return;
                    } else if (errorCode == 90003) {
                        // Code 90003 acts only when the service is marked abolished; otherwise it
                        // returns without dismissing the dialog or reporting a result.
                        if (((AppPreferences) this.config).isServiceAbolished()) {
                            // While the application's dirty flag is set, the service-end screen is
                            // not started again, but the dialog is still dismissed and result 4
                            // reported.
                            if (!((MyDocomoApplication) this.state).dirty) {
                                activity.getLocalClassName();
                                ServiceEndActivity.startServiceEnd(activity);
                            }
                            handler.dismissDialog();
                            ApiRequest.accountInfo(handler, account);
                            handler.notifyResult(4);
                            return;
                        }
                        return;
                    } else if (errorCode == 90005) {
                        handler.dismissDialog();
                        ApiRequest.showErrorDialog(handler, activity, "app_reset");
                        handler.notifyResult(3);
                        return;
                    } else if (errorCode == 90006) {
                        handler.dismissDialog();
                        ApiRequest.showErrorDialog(handler, activity, "fail_get_key");
                        handler.notifyResult(3);
                        return;
                    } else if (errorCode == 90034) {
                        // Code 90034 stores a runner built from this listener in a static field of
                        // the error screen, then, for home-family modes, resets to the menu with
                        // result 17 before opening that screen on top and logging the error type.
                        NoSupportPlanErrorActivity.currentDialog = new ActionRunner(this, 4);
                        if (mode == connectType2 || mode == connectType4 || mode == connectType3 || mode == connectType5) {
                            handler.notifyResult(17);
                            Intent planIntent = new Intent(activity.getApplicationContext(), AppMenuActivity.class);
                            planIntent.putExtra("TargetDaccountId", handler.daccountId);
                            planIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(planIntent);
                        }
                        Intent planIntent2 = new Intent(activity.getApplicationContext(), NoSupportPlanErrorActivity.class);
                        planIntent2.putExtra("extra_d_account_id", handler.daccountId);
                        // The OpenedFromAppMenu flag is set for the home-family modes and also
                        // when the current activity is already the menu.
                        if (mode == connectType2 || mode == connectType4 || mode == connectType3 || mode == connectType5 || (activity instanceof AppMenuActivity)) {
                            planIntent2.putExtra("OpenedFromAppMenu", true);
                        }
                        activity.startActivity(planIntent2);
                        handler.dismissDialog();
                        AnalyticsTracker.INSTANCE.logViewErrorType("view_errortype_not_target_plan");
                        return;
                    } else if (errorCode == 90037) {
                        if (activity instanceof DetailOfAccountActivity) {
                            handler.dismissDialog();
                            ApiRequest.accountInfo(handler, account);
                            handler.notifyResult(24);
                            return;
                        }
                        ApiRequest.showErrorDialog(handler, activity, "not_regist_account_error");
                        handler.dismissDialog();
                        ApiRequest.accountInfo(handler, account);
                        handler.notifyResult(4);
                        return;
                    } else if (errorCode == 90017) {
                        handler.dismissDialog();
                        handler.notifyResult(13);
                        return;
                    } else if (errorCode == 90040) {
                        ApiRequest.showErrorDialog(handler, activity, "error_can_not_change_nickname");
                        handler.dismissDialog();
                        ApiRequest.accountInfo(handler, account);
                        handler.notifyResult(4);
                        return;
                    } else if (errorCode == 90041 || errorCode == 90043 || errorCode == 90044 || errorCode == 90045) {
                        handler.dismissDialog();
                        ApiRequest.accountInfo(handler, account);
                        if (errorCode == 90044) {
                            handler.notifyResult(21);
                            return;
                        } else if (errorCode == 90043) {
                            handler.notifyResult(20);
                            return;
                        } else if (errorCode == 90045) {
                            handler.notifyResult(22);
                            return;
                        } else if (errorCode == 90041) {
                            handler.notifyResult(19);
                            return;
                        } else {
                            return;
                        }
                    } else if (errorCode == 90012) {
                        // Code 90012 follows the same pattern as 90034, with the corporation error
                        // screen and its own logged error type.
                        DAccountCorporationErrorActivity.errorHandler = new ActionRunner(this, 3);
                        if (mode == connectType2 || mode == connectType4 || mode == connectType3 || mode == connectType5) {
                            handler.notifyResult(17);
                            Intent decorPlanIntent = new Intent(activity.getApplicationContext(), AppMenuActivity.class);
                            decorPlanIntent.putExtra("TargetDaccountId", handler.daccountId);
                            decorPlanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(decorPlanIntent);
                        }
                        Intent corpIntent = new Intent(activity.getApplicationContext(), DAccountCorporationErrorActivity.class);
                        corpIntent.putExtra("extra_d_account_id", handler.daccountId);
                        if (mode == connectType2 || mode == connectType4 || mode == connectType3 || mode == connectType5 || (activity instanceof AppMenuActivity)) {
                            corpIntent.putExtra("OpenedFromAppMenu", true);
                        }
                        activity.startActivity(corpIntent);
                        handler.dismissDialog();
                        AnalyticsTracker.INSTANCE.logViewErrorType("view_errortype_autherror_company");
                        return;
                    } else if (errorCode == 90035) {
                        // Code 90035 follows the same pattern with the carrier-free error screen
                        // but logs no error type.
                        DAccountCarrierFreeErrorActivity.carrierFreeErrorHandler = new ActionRunner(this, 5);
                        if (mode == connectType2 || mode == connectType4 || mode == connectType3 || mode == connectType5) {
                            handler.notifyResult(17);
                            Intent freeIntent = new Intent(activity.getApplicationContext(), AppMenuActivity.class);
                            freeIntent.putExtra("TargetDaccountId", handler.daccountId);
                            freeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(freeIntent);
                        }
                        Intent freeErrorIntent = new Intent(activity.getApplicationContext(), DAccountCarrierFreeErrorActivity.class);
                        freeErrorIntent.putExtra("extra_d_account_id", handler.daccountId);
                        if (mode == connectType2 || mode == connectType4 || mode == connectType3 || mode == connectType5 || (activity instanceof AppMenuActivity)) {
                            freeErrorIntent.putExtra("OpenedFromAppMenu", true);
                        }
                        activity.startActivity(freeErrorIntent);
                        handler.dismissDialog();
                        return;
                    }
                    else if (errorCode == 90010) {
                        // Code 90010 opens the lock error screen directly, with no menu reset for
                        // any mode.
                        DAccountLockErrorActivity.errorHandler = new ActionRunner(this, 2);
                        Intent lockIntent = new Intent(activity.getApplicationContext(), DAccountLockErrorActivity.class);
                        lockIntent.putExtra("extra_d_account_id", handler.daccountId);
                        activity.startActivity(lockIntent);
                        handler.dismissDialog();
                        return;
                    } else if (errorCode == 90046) {
                        // Code 90046 reports 17 with a menu reset for home-family modes and 23 for
                        // all others before opening the authentication-level error screen.
                        LowAuthenticationLevelErrorActivity.currentDialog = new ActionRunner(this, 6);
                        if (mode == connectType2 || mode == connectType4 || mode == connectType3 || mode == connectType5) {
                            handler.notifyResult(17);
                            Intent authIntent = new Intent(activity.getApplicationContext(), AppMenuActivity.class);
                            authIntent.putExtra("TargetDaccountId", handler.daccountId);
                            authIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(authIntent);
                        } else {
                            handler.notifyResult(23);
                        }
                        Intent authErrorIntent = new Intent(activity.getApplicationContext(), LowAuthenticationLevelErrorActivity.class);
                        authErrorIntent.putExtra("extra_d_account_id", handler.daccountId);
                        if (mode == connectType2 || mode == connectType4 || mode == connectType3 || mode == connectType5 || (activity instanceof AppMenuActivity)) {
                            authErrorIntent.putExtra("OpenedFromAppMenu", true);
                        }
                        activity.startActivity(authErrorIntent);
                        handler.dismissDialog();
                        return;
                    }
                    else if (errorCode == 90042) {
                        // Code 90042 resets to the menu only for the amount-data and usage-fee
                        // modes, not for home or home reload.
                        if (mode == connectType3 || mode == connectType5) {
                            handler.notifyResult(17);
                            Intent errIntent = new Intent(activity.getApplicationContext(), AppMenuActivity.class);
                            errIntent.putExtra("TargetDaccountId", handler.daccountId);
                            errIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(errIntent);
                        }
                        Intent errorIntent = new Intent(activity.getApplicationContext(), CarrierFreeNormalErrorActivity.class);
                        if (mode == connectType3) {
                            str = "amount_data";
                        }
                        errorIntent.putExtra("extra_cf_normal_error_screen_id", str);
                        if (mode == connectType3 || mode == connectType5 || (activity instanceof AppMenuActivity)) {
                            errorIntent.putExtra("OpenedFromAppMenu", true);
                        }
                        activity.startActivity(errorIntent);
                        handler.dismissDialog();
                        return;
                    } else if (errorCode == 90047) {
                        // Connection types (by ordinal) that fall back to the generic error handling
                        int ordinal = mode.ordinal();
                        boolean z2 = ordinal == 1 || ordinal == 7 || ordinal == 8 || ordinal == 15 || ordinal == 16 || ordinal == 18 || ordinal == 19;
                        if (z2) {
                            ApiRequest.showUnknownError(handler, activity, mode, account);
                            return;
                        } else if (mode == pushChange) {
                            handler.dismissDialog();
                            handler.notifyResult(1);
                            return;
                        } else {
                            // The version-data request reports 25; any other mode not listed above
                            // returns here with no result and the dialog still shown.
                            if (mode == ConnectType.CONNECT_GET_VERSION_DATA) {
                                handler.notifyResult(25);
                                return;
                            }
                            return;
                        }
                    } else if (errorCode == 90011 || errorCode == 90016 || errorCode == 90038 || errorCode == 90039) {
                        ApiRequest.showUnknownError(handler, activity, mode, account);
                        return;
                    }
                } else if (mode == ConnectType.CONNECT_AUTH_ADD_ACCOUNT || mode == ConnectType.CONNECT_AUTH_APL_BASE || mode == connectType2 || mode == connectType3 || mode == connectType5 || mode == connectType4) {
                    CommonErrorActivity.errorReporter = UrlHelper.INSTANCE;
                    handler.notifyResult(17);
                    Intent sessionIntent;
                    if (urlHelper.getInstance(activity).getAccountsCopy().isEmpty()) {
                        sessionIntent = new Intent(activity.getApplicationContext(), DAccountFirstLoginActivity.class);
                    } else {
                        sessionIntent = new Intent(activity.getApplicationContext(), AppMenuActivity.class);
                        sessionIntent.putExtra("TargetDaccountId", handler.daccountId);
                    }
                    sessionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(sessionIntent);
                    Intent sessionErrorIntent = new Intent(activity.getApplicationContext(), CommonErrorActivity.class);
                    sessionErrorIntent.putExtra("extra_connect_type", mode);
                    sessionErrorIntent.putExtra("extra_error_code", errorCode);
                    sessionErrorIntent.putExtra("extra_d_account_id", handler.daccountId);
                    activity.startActivity(sessionErrorIntent);
                    handler.dismissDialog();
                    return;
                } else {
                    // The activity is finished with a reset only when it is not the one that
                    // started the request.
                    boolean equals = activity.equals(handler.context);
                    if (!equals) {
                        ApiRequest.finishWithReset(activity, false, true);
                    }
                    handler.dismissDialog();
                    handler.notifyResult(11);
                    return;
                }
            } else {
                handler.dismissDialog();
                Intent updateIntent = new Intent(activity.getApplicationContext(), UpdatePromotionActivity.class);
                updateIntent.putExtra("update_mode", 1);
                activity.startActivity(updateIntent);
                handler.notifyResult(9);
                return;
            }
        } else {
            handler.dismissDialog();
            handler.notifyResult(errorCode);
            if (mode == widgetErrorTap && errorCode == 90047) {
                WidgetUtils.refreshWidgets(activity, account, errorCode, false, false, false, false, 120);
                return;
            }
            return;
        }
    }

    /**
     * Re-reads the account from storage, lets the callback's account replace it when it carries an
     * id, then routes on the request's mode: to the phone number setting screen, to a listener, or
     * to a result code. The dialog is dismissed on every path that returns normally.
     */
    @Override
    public void onSuccess(AccountStorage callbackAccount) {
        UrlHelper urlHelper = AccountManager.factory;
        Activity activity = (Activity) this.context;
        AccountManager accounts = urlHelper.getInstance(activity);
        ApiRequest handler = (ApiRequest) this.holder;
        AccountStorage account = accounts.findAccountByKey(handler.daccountId);
        boolean isRefreshRpInfoSetting;
        // refreshRpInfoSetting is read and then cleared on the callback account, so one refresh
        // request sends the user to the phone-number path at most once.
        if (callbackAccount != null && callbackAccount.getDAccountId() != null) {
            account = urlHelper.getInstance(activity).findAccountByKey(callbackAccount.getDAccountId());
            if (account != null) {
                handler.account = account;
                handler.daccountId = account.getDAccountId();
            }
            isRefreshRpInfoSetting = callbackAccount.refreshRpInfoSetting;
            callbackAccount.refreshRpInfoSetting = false;
        } else {
            isRefreshRpInfoSetting = false;
        }
        ConnectType mode = handler.requestType;
        ConnectType connectType = ConnectType.CONNECT_UPD_RP_COOKIE;
        ConnectType mode2 = (ConnectType) this.helper;
        // Cookie update and widget-tap requests skip all routing and report 0.
        if (mode != connectType && mode != ConnectType.CONNECT_GET_DATA_WIDGET_ERROR_TAP) {
            int requestType = handler.mode;
            AppPreferences appPreferences = (AppPreferences) this.config;
            // The phone-number path is taken only when all three hold: the mode is 1 or 3 or a
            // refresh was requested, an account was found, and its phone number is empty. Mode 2
            // without a refresh therefore stays here even with no phone number, while mode 1 with
            // an empty number goes to the setting screen.
            if ((requestType != 3 && requestType != 1 && !isRefreshRpInfoSetting) || account == null || !TextUtils.isEmpty(account.phoneNumber)) {
                if (ConnectType.CONNECT_GET_DATA_PHONE_NUMBER_SETTING == mode2) {
                    if (account != null && !TextUtils.isEmpty(account.phoneNumber)) {
                        throw null;
                    }
                    throw null;
                }
                int requestType2 = handler.mode;
                if (requestType2 != 3 && requestType2 != 1) {
                    // Mode 4 hands result 0 to the request's own navigator, if one is set, instead
                    // of reporting through notifyResult.
                    if (requestType2 == 4) {
                        ScreenNavigator listener = handler.listener;
                        if (listener != null) {
                            listener.navigate(0);
                        }
                    } else {
                        ApiRequest.applyPushSettings(handler, activity);
                        if (!activity.equals(handler.context)) {
                            ApiRequest.finishWithReset(activity, true, true);
                        }
                        boolean empty = urlHelper.getInstance(activity).getAccountsCopy().isEmpty();
                        ConnectType couponNotAuth = ConnectType.CONNECT_GET_DATA_COUPON_AND_CAMPAIGN_NOT_AUTH;
                        Activity current;
                        // With no accounts left outside the splash screen, a coupon request is
                        // retried without authentication; any other request reports 10.
                        if (empty && !((current = handler.context) instanceof SplashActivity)) {
                            if (ConnectType.CONNECT_GET_DATA_COUPON_AND_CAMPAIGN == handler.requestType) {
                                // requestType is changed before the retry, so a second success for
                                // that request cannot trigger another retry here.
                                handler.requestType = couponNotAuth;
                                handler.fetchAccount(current, couponNotAuth, handler.showProgress, true);
                            } else {
                                handler.notifyResult(10);
                            }
                        } else if (couponNotAuth == handler.requestType) {
                            // A request already running without authentication reports 2; any
                            // other reports 0.
                            handler.notifyResult(2);
                        } else {
                            handler.notifyResult(0);
                        }
                    }
                } else {
                    ApiRequest.applyPushSettings(handler, activity);
                    // Only mode 3 resets the stored app status to normal; modes 1 and 3 both clear
                    // isDisplayDescription before reporting 0.
                    if (handler.mode == 3) {
                        AppStatusUtil.setAppStatus(appPreferences, "APP_STATUS_NORMAL");
                    }
                    handler.isDisplayDescription = false;
                    handler.notifyResult(0);
                }
            } else {
                // Runners built from this listener are stored in static fields of the phone
                // setting and web view screens before the setting screen starts; this path reports
                // no result code.
                PhoneNumberSettingActivity.pendingCallback = new ActionRunner(this, 0);
                WebViewActivity.dialogListener = new ActionRunner(this, 1);
                ApiRequest.applyPushSettings(handler, activity);
                if (handler.mode == 3) {
                    AppStatusUtil.setAppStatus(appPreferences, "APP_STATUS_NORMAL");
                }
                Intent phoneSettingIntent = new Intent(activity, PhoneNumberSettingActivity.class);
                phoneSettingIntent.putExtra("extra_d_account_id", handler.daccountId);
                phoneSettingIntent.putExtra("isDisplayDescription", handler.isDisplayDescription);
                activity.startActivity(phoneSettingIntent);
            }
        } else {
            handler.notifyResult(0);
        }
        handler.dismissDialog();
        ConnectType m2 = handler.requestType;
        // handler.requestType is read again here, because the coupon retry above may have changed it.
        if (m2 == ConnectType.CONNECT_GET_DATA_HOME || m2 == ConnectType.CONNECT_GET_DATA_HOME_RELOAD) {
            AnalyticsTracker.INSTANCE.logAppSettingState(activity.getApplicationContext(), mode2);
        }
    }

    @Override
    public AnnotationArrayArgumentVisitor visitArray(Name name) {
        return ((AnnotationArgumentVisitor) this.context).visitArray(name);
    }

    /**
     * pc (context), symbol (config), offset (state) and importance (holder) are required, and file
     * (helper) may be null; with config and holder unset the message ends "symbol importance".
     */
    public StackFrame buildFrame() {
        String concat = this.context == null ? " pc" : "";
        if (this.config == null) {
            concat = concat.concat(" symbol");
        }
        if (this.state == null) {
            concat = StringHasher.append(concat, " offset");
        }
        if (this.holder == null) {
            concat = StringHasher.append(concat, " importance");
        }
        if (!concat.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(concat));
        }
        return new StackFrame((Long) this.context, (String) this.config, (String) this.helper, (Long) this.state, (Integer) this.holder);
    }

    /**
     * Reacts to a result code from an ApiRequest: kind 2 drives the home fragment and any other
     * kind the web view fragment. Follow-up work is posted to the main looper, so it runs on the
     * UI thread after the current message finishes.
     */
    @Override
    public void navigate(int result) {
        switch (this.kind) {
            case 2:
                // The debug flag and the result-10 handling only run when context holds
                // "manual_update".
                if (TextUtils.equals((String) this.context, "manual_update")) {
                    MyDocomoApplication app = (MyDocomoApplication) this.config;
                    if (result == 0) {
                        app.debugMode = true;
                    } else if (result == 10) {
                        app.getClass();
                    }
                }
                // In the home case, result 17 finishes the activity and posts nothing; every other
                // result is posted for DispatchTask to handle.
                if (result == 17) {
                    ((HomeFragment) this.holder).mainActivity.finish();
                    return;
                } else {
                    new Handler(Looper.getMainLooper()).post(new DispatchTask(result, 2, this));
                    return;
                }
            default:
                WebViewFragment fragment = (WebViewFragment) this.holder;
                // On success the per-account timestamp file is deleted, for example
                // "abc.apigetdatasuccesstimeinfo" when dHash is "abc", and the login screen data
                // is reloaded into the fragment.
                if (result == 0) {
                    String dHash = ((AccountStorage) this.config).dHash;
                    String fileName = new StringBuffer(dHash).append(".apigetdatasuccesstimeinfo").toString();
                    ((MyDocomoApplication) this.context).deleteFile(fileName);
                    Object loaderLock = ScreenJsonLoader.classToScreenName;
                    fragment.daccountLogin = (ScDaccountLogin) ScreenJsonLoader.loadScreen(fragment.getContext(), ScDaccountLogin.class);
                }
                // Unlike the home case, result 17 here still posts the follow-up, and both the
                // loading indicator and reload button are restored for every result.
                if (result == 17) {
                    fragment.getActivity().finish();
                }
                new Handler(Looper.getMainLooper()).post(new DispatchTask(result, 3, this));
                AppUtils.dismissLoading(fragment.getContext());
                fragment.reloadButton.setEnabled(true);
                return;
        }
    }

    /**
     * Merges the hit parameters in order (base params, cookie values, promotions, products, then
     * impression lists), so a later key replaces an earlier one with the same name. Each group is
     * numbered from 1 by JpkiResultHelper.withIndex.
     */
    public HashMap buildParams() {
        HashMap params = new HashMap((HashMap) this.context);
        CookieStore cookieStore = (CookieStore) this.config;
        if (cookieStore != null) {
            params.putAll(new HashMap(cookieStore.getCookies()));
        }
        int promoIndex = 1;
        for (Promotion promotion : (ArrayList<Promotion>) this.state) {
            String pS = JpkiResultHelper.withIndex(promoIndex, "&promo");
            HashMap promoParams = new HashMap();
            // Each promotion attribute becomes a key made of that promotion's indexed "&promo"
            // prefix followed by the attribute name.
            for (Map.Entry entry : (Set<Map.Entry>) promotion.attrs.entrySet()) {
                StringBuilder sb = new StringBuilder();
                sb.append((String) entry.getKey());
                promoParams.put(pS.concat(sb.toString()), (String) entry.getValue());
            }
            params.putAll(promoParams);
            promoIndex++;
        }
        int productIndex = 1;
        for (ProductImpression productImpression : (ArrayList<ProductImpression>) this.holder) {
            params.putAll(productImpression.toParams(JpkiResultHelper.withIndex(productIndex, "&pr")));
            productIndex++;
        }
        int listIndex = 1;
        // Impression lists are numbered in HashMap iteration order, not the order their names were
        // first added.
        for (Map.Entry entry2 : (Set<Map.Entry>) ((HashMap) this.helper).entrySet()) {
            List list = (List) entry2.getValue();
            String prefix = JpkiResultHelper.withIndex(listIndex, "&il");
            int impressionIndex = 1;
            for (ProductImpression impression : (List<ProductImpression>) list) {
                params.putAll(impression.toParams(prefix.concat(JpkiResultHelper.withIndex(impressionIndex, "pi"))));
                impressionIndex++;
            }
            // The list name is written under the list prefix plus "nm" only for a non-empty name,
            // so the unnamed group gets no name parameter.
            if (!TextUtils.isEmpty((CharSequence) entry2.getKey())) {
                String adPlacement = (String) entry2.getKey();
                params.put(prefix.concat("nm"), adPlacement);
            }
            listIndex++;
        }
        return params;
    }

    /**
     * Returns null when helper's list is null, empty or compacts to nothing; otherwise the entry
     * StringHasher.fromEnd selects with offset 1 from the compacted copy. lastConfigEntry and
     * lastContextEntry do the same for their slots.
     */
    public String lastHelperEntry() {
        List list = (List) this.helper;
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return null;
        }
        ArrayList compacted = MyNumberCardUtil.compact(list);
        if (compacted.isEmpty()) {
            return null;
        }
        return (String) StringHasher.fromEnd(compacted, 1);
    }

    public String lastConfigEntry() {
        List list = (List) this.config;
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return null;
        }
        ArrayList compacted = MyNumberCardUtil.compact(list);
        if (compacted.isEmpty()) {
            return null;
        }
        return (String) StringHasher.fromEnd(compacted, 1);
    }

    public String lastContextEntry() {
        List list = (List) this.context;
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return null;
        }
        ArrayList compacted = MyNumberCardUtil.compact(list);
        if (compacted.isEmpty()) {
            return null;
        }
        return (String) StringHasher.fromEnd(compacted, 1);
    }

    /**
     * Headers.Builder.set removes any headers with this name before adding the new value; the
     * value must not be null.
     */
    public void setProperty(String name, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Headers.Builder headersBuilder = (Headers.Builder) this.helper;
        headersBuilder.set(name, value);
    }

    /**
     * Lists the report directory, sorts the files with the store's FILE_ORDER comparator and
     * returns their names without paths.
     */
    public ArrayList listReportFiles() {
        List list = CrashReportStore.listFiles(((CrashReportStore) this.config).reportDir, null);
        Collections.sort(list, CrashReportStore.FILE_ORDER);
        ArrayList arrayList = new ArrayList();
        for (File file : (List<File>) list) {
            arrayList.add(file.getName());
        }
        return arrayList;
    }

    /**
     * An empty method is rejected. POST, PUT, PATCH, PROPPATCH and REPORT require a body; other
     * methods may take one only where HttpMethod.permitsRequestBody allows. Fields are set only
     * after all checks pass.
     */
    public void setMethodAndBody(String method, RequestBody requestBody) {
        Intrinsics.checkNotNullParameter(method, "method");
        if (!(method.length() > 0)) {
            throw new IllegalArgumentException("method.isEmpty() == true".toString());
        }
        if (requestBody == null) {
            if (!(!method.equals("POST") && !method.equals("PUT") && !method.equals("PATCH") && !method.equals("PROPPATCH") && !method.equals("REPORT"))) {
                throw new IllegalArgumentException(StringHasher.concat("method ", method, " must have a request body.").toString());
            }
        } else if (!HttpMethod.permitsRequestBody(method)) {
            throw new IllegalArgumentException(StringHasher.concat("method ", method, " must not have a request body.").toString());
        }
        this.config = method;
        this.state = requestBody;
    }

    /**
     * All four required slots are checked before anything is built, and each missing one throws a
     * NullPointerException naming it. The event gets its own TransportContext copying backend name
     * and extras but taking the event's priority.
     */
    public void enqueueTransport(Event event, TransportScheduleCallback callback) {
        TransportContext transportContext = (TransportContext) this.context;
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        }
        String name = (String) this.config;
        if (name == null) {
            throw new NullPointerException("Null transportName");
        }
        Transformer transformer = (Transformer) this.state;
        if (transformer == null) {
            throw new NullPointerException("Null transformer");
        }
        Encoding encoding = (Encoding) this.helper;
        if (encoding == null) {
            throw new NullPointerException("Null encoding");
        }
        RuntimeClocks runtime = (RuntimeClocks) this.holder;
        TransportContext.Builder builder = TransportContext.builder();
        builder.setBackendName(transportContext.getBackendName());
        builder.setPriority(event.getPriority());
        builder.setExtras(transportContext.getExtras());
        TransportContext eventContext = builder.build();
        EventInternal.Builder encoded = EventInternal.builder();
        // Wall-clock and uptime timestamps are taken from the runtime's two clocks at enqueue
        // time, not when the event was created.
        encoded.setEventMillis(runtime.eventClock.getTime());
        encoded.setUptimeMillis(runtime.uptimeClock.getTime());
        encoded.setTransportName(name);
        // The transformer turns the event payload into bytes, which are stored with the configured
        // encoding.
        encoded.setEncodedPayload(new EncodedPayload(encoding, (byte[]) transformer.apply(event.getPayload())));
        encoded.setCode(null);
        EventInternal transportEvent = encoded.build();
        runtime.scheduler.schedule(eventContext, transportEvent, callback);
    }

    /**
     * Loads every stored report, schedules each as an urgent transport event, and returns a task
     * that completes when all of their continuations on the given executor finish; with no
     * reports, Tasks.whenAll returns an already completed task.
     */
    public Task unsentReportsHandledTask(Executor executor) {
        CrashReportStore store = (CrashReportStore) this.config;
        ArrayList filesToSubmit = store.getReports();
        ArrayList reports = new ArrayList();
        reports.ensureCapacity(filesToSubmit.size());
        for (File reportFile : store.getReports()) {
            try {
                ReportParser parser = CrashReportStore.PARSER;
                String jsonStr = CrashReportStore.readText(reportFile);
                parser.getClass();
                ReportData report = ReportParser.parseReport(jsonStr);
                String fileName = reportFile.getName();
                reports.add(new ReportEntry(report, fileName));
            } catch (IOException e1) {
                Log.w("FirebaseCrashlytics", "Could not load report file " + reportFile + "; deleting", e1);
                reportFile.delete();
            }
        }
        ArrayList taskList = new ArrayList();
        for (ReportEntry reportEntry : (ArrayList<ReportEntry>) reports) {
            ReportEncoder encoder = (ReportEncoder) this.helper;
            ReportData report = reportEntry.report;
            TaskCompletionSource dao = new TaskCompletionSource();
            Event payload = Event.ofUrgent(report);
            // The Dispatcher is the schedule callback for this report; it is built around the
            // completion source whose task the continuation below waits on.
            Dispatcher dispatcher = new Dispatcher(dao, 4, reportEntry);
            encoder.transport.schedule(payload, dispatcher);
            AccountSwitchCallback callback = new AccountSwitchCallback(9, this);
            taskList.add(dao.getTask().continueWith(executor, callback));
        }
        return Tasks.whenAll(taskList);
    }

    public void putParam(String key, String value) {
        ((HashMap) this.context).put(key, value);
    }

    /**
     * A null tag removes any tag stored under the type. Otherwise type.cast throws
     * ClassCastException when the tag is not an instance of the type, and an empty map is replaced
     * by a new LinkedHashMap before the insert, while a non-empty one is written in place.
     */
    public void putTyped(Class type, Object tag) {
        Intrinsics.checkNotNullParameter(type, "type");
        if (tag == null) {
            ((LinkedHashMap) this.holder).remove(type);
        } else {
            if (((LinkedHashMap) this.holder).isEmpty()) {
                this.holder = new LinkedHashMap();
            }
            Map tags = (LinkedHashMap) this.holder;
            Object checkedTag = type.cast(tag);
            Intrinsics.checkNotNull(checkedTag);
            tags.put(type, checkedTag);
        }
    }

    /**
     * sources holds fetch sources tried in order from index: 0 network, 1 saved resource, 2
     * default resource. Each callback may call back with the next index.
     */
    public void fetchResource(ResourceRequest request, List sources, int index, DialogButtonListener resultListener, ResourceFetcher loader) {
        // Logged only at the start of a chain, not on the recursive calls for later sources.
        if (index == 0) {
            AnalyticsUtils.info("Starting to fetch a new resource");
        }
        // When every source is used up, the failure reports the last source tried. index is at least
        // 1 here, since fetchContainer requires a non-empty list and starts at 0.
        if (index >= sources.size()) {
            String resName = "There is no valid resource for the container: ".concat(String.valueOf((String) request.token.containerId));
            AnalyticsUtils.info(resName);
            // Example: sources [0, 1] reaching index 2 reports source 1, the last one tried, with
            // status code 16.
            resultListener.onResult(new TaskResult(new Status(16, resName), ((Integer) sources.get(index - 1)).intValue(), null, null));
            return;
        }
        int fetchingRequest = ((Integer) sources.get(index)).intValue();
        // Unless forceRefresh is set, a network fetch is skipped while the cached copy is under
        // 900000 ms (15 minutes) old. The age comes from the cache entry, else the container
        // file's modification time, else 0, which always counts as stale. A file modified 10
        // minutes ago moves straight to the next source.
        if (fetchingRequest == 0) {
            DataCollectionToken token = request.token;
            CacheEntry cacheEntry = (CacheEntry) ((HashMap) this.state).get(token.containerId);
            if (!request.token.forceRefresh) {
                long time;
                if (cacheEntry != null) {
                    time = cacheEntry.cachedTime;
                } else {
                    File file = ((ResourceFetcher) this.config).containerFile(token.containerId);
                    time = file.exists() ? file.lastModified() : 0L;
                }
                ((Clock) this.helper).getClass();
                if (time + 900000L >= System.currentTimeMillis()) {
                    fetchResource(request, sources, index + 1, resultListener, loader);
                    return;
                }
            }
            HashMap fetchers = (HashMap) this.holder;
            DataCollectionToken token7 = request.token;
            // One ScheduledTaskHolder is kept per container id and created on first use, so
            // repeated fetches of one container share its executor.
            ScheduledTaskHolder holder = (ScheduledTaskHolder) fetchers.get(token7 == null ? "" : token7.containerId);
            if (holder == null) {
                holder = new ScheduledTaskHolder();
                HashMap fetchers2 = (HashMap) this.holder;
                DataCollectionToken token2 = request.token;
                fetchers2.put(token2 == null ? "" : token2.containerId, holder);
            }
            AnalyticsUtils.info("Attempting to fetch container " + token.containerId + " from network");
            Context appContext = (Context) this.context;
            LoadCallback callbackWorkTask = new LoadCallback(this, 0, request, sources, index, resultListener, loader);
            // Under the holder's lock, a pending fetch is cancelled without interrupting one
            // already running, and the new one is scheduled with no delay, so a burst of requests
            // for one container leaves only the newest pending.
            synchronized (holder) {
                Future pendingTask = holder.pendingTask;
                if (pendingTask != null) {
                    pendingTask.cancel(false);
                }
                WorkTask mission = new WorkTask(appContext, request, callbackWorkTask);
                holder.pendingTask = holder.executor.schedule(mission, 0L, TimeUnit.MILLISECONDS);
            }
        } else if (fetchingRequest == 1) {
            DataCollectionToken token3 = request.token;
            AnalyticsUtils.info("Attempting to fetch container " + token3.containerId + " from a saved resource");
            ResourceFetcher fetcher = (ResourceFetcher) this.config;
            String value = token3.buildKey();
            LoadCallback callback = new LoadCallback(this, 1, request, sources, index, resultListener, null);
            Job job = new Job(fetcher, value, callback, 5, false);
            fetcher.target.execute(job);
        } else if (fetchingRequest != 2) {
            throw new UnsupportedOperationException(StringHasher.concatNumber(index, "Unknown fetching source: "));
        } else {
            DataCollectionToken token4 = request.token;
            AnalyticsUtils.info("Attempting to fetch container " + token4.containerId + " from the default resource");
            ResourceFetcher fetcher2 = (ResourceFetcher) this.config;
            String value2 = token4.buildKey();
            String id = token4.alias;
            LoadCallback callback2 = new LoadCallback(this, 2, request, sources, index, resultListener, null);
            WorkTask mission2 = new WorkTask(fetcher2, value2, id, callback2, 0);
            fetcher2.target.execute(mission2);
        }
    }

    /**
     * Starts a fetch chain at index 0 over the given source order, which must be non-empty or
     * checkArgument throws IllegalArgumentException.
     */
    public void fetchContainer(String containerId, String version, String idParameter, ArrayList list, DialogButtonListener resultListener, ResourceFetcher loader) {
        Preconditions.checkArgument(!list.isEmpty());
        ResourceRequest request = new ResourceRequest(18);
        SessionState sessionState = SessionState.getInstance();
        // Preview mode applies only when SessionState's state is 2 and its container id matches
        // this one; the session URL is passed either way.
        boolean preview = (sessionState.state == 2) && containerId.equals(sessionState.containerId);
        String previewQuery = SessionState.getInstance().url;
        request.token = new DataCollectionToken(containerId, version, idParameter, previewQuery, preview);
        // The list is wrapped unmodifiable because the same list is passed to every later step and
        // callback in the chain.
        fetchResource(request, Collections.unmodifiableList(list), 0, resultListener, loader);
    }
}
