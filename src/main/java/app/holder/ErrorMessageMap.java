/*
 * Each instance plays one of several roles chosen by kind, and value holds the object that role
 * works on. Each method casts value to the type its role needs, so calling a method meant for
 * another kind throws ClassCastException. The largest role is a cookie-based HTTP client. The kind
 * 3 constructor captures the base URL, cookie and CSRF token. Each request method builds an
 * endpoint URL under /en-uw/v1 and calls sendRequest, which opens the connection, follows at most
 * one 301/302/303 redirect by hand, reads the body through readBody and vets it with
 * checkServerError. Other roles turn a Firebase Performance Trace into a TraceMetric, map
 * verification result statuses to local enums, build Kotlin reflection objects from descriptors,
 * forward menu, hover and swipe-dismiss events, log profile installer callbacks, build a transport
 * scheduler config and wrap a Lock.
 */
package app.holder;

import kotlin.reflect.jvm.internal.KDeclarationContainerImpl;
import kotlin.reflect.jvm.internal.KFunctionImpl;
import kotlin.reflect.jvm.internal.KMutableProperty0Impl;
import kotlin.reflect.jvm.internal.KMutableProperty1Impl;
import kotlin.reflect.jvm.internal.KMutableProperty2Impl;
import kotlin.reflect.jvm.internal.KProperty0Impl;
import kotlin.reflect.jvm.internal.KProperty1Impl;
import kotlin.reflect.jvm.internal.KProperty2Impl;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.Unit;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;

import descriptors.DeclarationVisitor;

import kotlin.jvm.internal.Ref;
import kotlin.reflect.jvm.internal.impl.storage.SimpleLock;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderKt;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragment;

import app.interp.WorkTask;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.BaseMenuPresenters;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.ActionMenuViews;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.profileinstaller.ProfileInstaller;
import androidx.viewpager.widget.ViewPager;
import androidx.profileinstaller.ProfileInstallReceiver;

import asia.liquidinc.ekyc.applicant.external.result.LiquidChipVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidDocumentVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidFaceVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidChipData;
import asia.liquidinc.ekyc.applicant.external.result.ocr.LiquidOcrResults;
import asia.liquidinc.ekyc.applicant.external.result.ocr.Ocr;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.behavior.SwipeDismissBehaviors;
import com.google.firebase.perf.metrics.Trace;
import libinternal.perf.Counter;
import libinternal.perf.PerfSession;
import libinternal.perf.PerfSessionMessage;
import libinternal.perf.TraceMetric;
import libinternal.perf.TraceMetricBuilder;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import javax.inject.Provider;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfigs;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import jp.co.pelvaza.en.ap.common.dto.ENBW000101010WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW010101041WebOutDto;
import jp.co.pelvaza.en.ap.error.ENinshoAgentApException;
import jp.co.pelvaza.en.ap.error.ENinshoAgentApExceptionType;
import jp.co.pelvaza.en.ap.logic.ConvertLogic;

import document.DocumentVerificationStatus;
import processing.ProcessingStatus;
import app.chip.ChipStatus;
import app.face.ChipResultCode;
import ocr.OcrStatus;
import session.AccountSwitchCallback;
import libinternal.appcompat.CascadingMenuInfo;
import libinternal.appcompat.CascadingMenuPopup;

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;
public class ErrorMessageMap
        implements
        AccessibilityViewCommand,
        ClassDataFinder,
        ProfileInstaller.DiagnosticsCallback,
        Factory,
        ViewPager.OnPageChangeListener,
        SimpleLock,
        MenuPresenter.Callback,
        MenuBuilder.Callback,
        MenuItemHoverListener,
        Provider,
        FunctionDescriptor.CopyBuilder,
        DeclarationVisitor,
        KotlinJvmBinaryClass.AnnotationVisitor
{
    /**
     * Role selector, fixed at construction. The kinds set inside this class are 3, 10, 15, 16, 23,
     * 24, 26 and 29, and toString branches on 23 and 29.
     */
    public final int kind;
    /**
     * Delegate for the current role. It is public and mutable, so getChipDataHolder and
     * getOcrHolder fill it after the kind-only constructor. It must hold the type that the called
     * method casts it to.
     */
    public Object value;

    /**
     * Leaves value null. The caller must assign it before any method that casts value.
     */
    public ErrorMessageMap(int kind) {
        this.kind = kind;
    }

    /**
     * Used for roles whose delegate needs no checking, such as kind 26 for each sub-trace in
     * buildTraceMetric.
     */
    public ErrorMessageMap(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Kind 24 holder for the descriptor visitor. visitFunction and visitProperty hand this
     * container to every reflection object they build. A null container throws at once.
     */
    public ErrorMessageMap(KDeclarationContainerImpl container) {
        this.kind = 24;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(container, "container");
        this.value = container;
    }

    /**
     * The casts to String fail at construction if a field holds another type. connectUrl is the base
     * URL, cookie the Cookie header and ctt the _csrf value for the request methods below.
     */
    public ErrorMessageMap(AccountSwitchCallback storeConfig) {
        this.kind = 3;

        // Copy session cookie, CSRF token and server URL into a new instance
        AccountSwitchCallback safeConfig = new AccountSwitchCallback(19);
        // value holds a new object rather than the argument, so reassigning the caller's fields
        // later does not change the URL, cookie or token that this holder sends.
        this.value = safeConfig;
        safeConfig.cookie = (String) storeConfig.cookie;
        safeConfig.ctt = (String) storeConfig.ctt;
        safeConfig.connectUrl = (String) storeConfig.connectUrl;
    }

    /**
     * Kind 16. value is the clock provider that get() reads to build the scheduler config.
     */
    public ErrorMessageMap() {
        this.kind = 16;

        Provider listener = TimeModule_EventClockFactory.create();

        this.value = listener;
    }

    public ErrorMessageMap(Context context) {
        // Kind 15. value is a private SharedPreferences instance opened under the given file name.
        this.kind = 15;

        // Store SharedPreferences instance
        this.value = context.getSharedPreferences("com_ixvano_android_dimjpkisdk_idsdk_inf", Context.MODE_PRIVATE);
    }

    /**
     * Kind 10. The lock is held here so that lock() and unlock() can forward to it. Null is
     * rejected.
     */
    public ErrorMessageMap(Lock lock) {
        this.kind = 10;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lock, "lock");
        this.value = lock;
    }

    /**
     * Sends one request and returns the body as a string. paramPostData is written only for POST,
     * and paramSession becomes the Cookie header when not null. Every failure surfaces as an
     * unchecked ENinshoAgentApException, with the type chosen by the catch blocks and body checks
     * below.
     */
    public static String sendRequest(String paramPostData, String paramServerUrl, String paramSession, String paramMethod)
    {
        // Collects the response body, its lines joined without separators by readBody.
        StringBuilder stringBuilder = new StringBuilder();
        String contentType = null;
        // Starts at HTTP_OK so that a FileNotFoundException raised before any status is read maps
        // to AE030008 rather than AE030003.
        int httpResult = HttpURLConnection.HTTP_OK;

        URL url;

        // 接続先URL設定
        try {
            // A URL that cannot be parsed fails with AE030002 before any connection is opened.
            url = new URL(paramServerUrl);
        } catch (MalformedURLException e) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030002);
        }

        try {
            HttpURLConnection urlServer;

            // isHttpsUrl throws AE030001 for any other scheme. That exception is not an
            // IOException, so it passes through the catch blocks below unchanged.
            if (isHttpsUrl(paramServerUrl)) {

                // Cookieを設定
                HttpsURLConnection urlServerHttps = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                if (paramSession != null) {
                    urlServerHttps.setRequestProperty("Cookie", paramSession);
                }
                urlServerHttps.setRequestMethod(paramMethod);
                // Automatic redirects are off so that the block below can follow one redirect
                // itself and decide which cookie goes with it.
                urlServerHttps.setInstanceFollowRedirects(false);

                //タイムアウト時間設定
                urlServerHttps.setConnectTimeout(70000); // HTTP接続のタイムアウト時間設定
                urlServerHttps.setReadTimeout(70000); // HTTP読出しのタイムアウト時間設定

                // DataOutputStream.writeBytes keeps only the low eight bits of each char, so the
                // POST body must be ASCII to arrive intact.
                if (paramMethod.equals("POST")) {
                    urlServerHttps.setDoOutput(true);
                    DataOutputStream dos = new DataOutputStream(urlServerHttps.getOutputStream());
                    dos.writeBytes(paramPostData);
                }

                httpResult = urlServerHttps.getResponseCode();

                // Only 302, 301 and 303 lead to a second request. Any other status, including a
                // second redirect, goes straight to readBody.
                if (httpResult != HttpURLConnection.HTTP_OK && (httpResult == HttpURLConnection.HTTP_MOVED_TEMP || httpResult == HttpURLConnection.HTTP_MOVED_PERM || httpResult == HttpURLConnection.HTTP_SEE_OTHER)) {
                    Map<String, List<String>> headerFields = urlServerHttps.getHeaderFields();

                    List<String> setCookie = headerFields.get("Set-Cookie"); // リダイレクト時の情報一式をレスポンスヘッダからcookieに変換

                    StringBuilder cookie = new StringBuilder();
                    if (setCookie != null)
                    {
                        // Each Set-Cookie value is appended whole, with its attributes. For
                        // example, "a=1; Path=/" and "b=2" become "a=1; Path=/;b=2" once the
                        // trailing separator is dropped.
                        for(String sc:setCookie)
                        {
                            cookie.append(sc).append(";");
                        }
                        // Removes the separator left after the last value. With no Set-Cookie
                        // header, the string stays empty.
                        if(cookie.length() > 0)
                            cookie.deleteCharAt(cookie.length()-1);
                    }

                    String location = urlServerHttps.getHeaderField("Location");
                    // requireHttps is true here, so a redirect from HTTPS to plain http throws
                    // IOException and ends as AE030004. Location must be an absolute URL, since it
                    // is parsed without a base.
                    URL redirectUrl = redirectTarget(location, true);
                    boolean sameHost = isSameHost(urlServerHttps.getURL(), redirectUrl);
                    // 変換したcookieを再度リクエストヘッダに設定してリダイレクト
                    urlServerHttps = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(redirectUrl.openConnection());
                    // The cookie goes out only when the host matches. Otherwise the redirected
                    // request carries no Cookie at all, not even paramSession.
                    if (sameHost) {
                        urlServerHttps.setRequestProperty("Cookie", cookie.toString());
                    }
                    // The redirect is always re-issued as a GET with no body, whatever method the
                    // first request used.
                    urlServerHttps.setRequestMethod("GET");
                    urlServerHttps.setInstanceFollowRedirects(false);
                    //タイムアウト時間設定
                    urlServerHttps.setConnectTimeout(70000); // HTTP接続のタイムアウト時間設定
                    urlServerHttps.setReadTimeout(70000); // HTTP読出しのタイムアウト時間設定
                    // This status replaces the first one, so a later FileNotFoundException is
                    // judged by the redirect's code.
                    httpResult = urlServerHttps.getResponseCode();
                }

                // Reading the body is the step that can throw FileNotFoundException for an error
                // status.
                contentType = readBody(urlServerHttps, stringBuilder);
            } else {

                // Cookieを設定
                urlServer = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                if (paramSession != null) {
                    urlServer.setRequestProperty("Cookie", paramSession);
                }
                urlServer.setRequestMethod(paramMethod);
                urlServer.setInstanceFollowRedirects(false);

                //タイムアウト時間設定
                urlServer.setConnectTimeout(70000); // HTTP接続のタイムアウト時間設定
                urlServer.setReadTimeout(70000); // HTTP読出しのタイムアウト時間設定

                if (paramMethod.equals("POST")) {
                    urlServer.setDoOutput(true);
                    DataOutputStream dos = new DataOutputStream(urlServer.getOutputStream());
                    dos.writeBytes(paramPostData);
                }

                httpResult = urlServer.getResponseCode();

                if (httpResult != HttpURLConnection.HTTP_OK && (httpResult == HttpURLConnection.HTTP_MOVED_TEMP || httpResult == HttpURLConnection.HTTP_MOVED_PERM || httpResult == HttpURLConnection.HTTP_SEE_OTHER)) {
                    Map<String, List<String>> headerFields = urlServer.getHeaderFields();

                    List<String> setCookie = headerFields.get("Set-Cookie"); // リダイレクト時の情報一式をレスポンスヘッダからcookieに変換

                    StringBuilder cookie = new StringBuilder();
                    if (setCookie != null)
                    {
                        for(String sc:setCookie)
                        {
                            cookie.append(sc).append(";");
                        }
                        if(cookie.length() > 0)
                            cookie.deleteCharAt(cookie.length()-1);
                    }

                    String location = urlServer.getHeaderField("Location");
                    // requireHttps is false, so an http page may redirect to http or https. The
                    // cast below still holds for https, because HttpsURLConnection extends
                    // HttpURLConnection.
                    URL redirectUrl = redirectTarget(location, false);
                    boolean sameHost = isSameHost(urlServer.getURL(), redirectUrl);
                    // 変換したcookieを再度リクエストヘッダに設定してリダイレクト
                    urlServer = (HttpURLConnection) FirebasePerfUrlConnection.instrument(redirectUrl.openConnection());
                    if (sameHost) {
                        urlServer.setRequestProperty("Cookie", cookie.toString());
                    }
                    urlServer.setRequestMethod("GET");
                    urlServer.setInstanceFollowRedirects(false);
                    //タイムアウト時間設定
                    urlServer.setConnectTimeout(70000); // HTTP接続のタイムアウト時間設定
                    urlServer.setReadTimeout(70000); // HTTP読出しのタイムアウト時間設定
                    httpResult = urlServer.getResponseCode();
                }

                contentType = readBody(urlServer, stringBuilder);
            }



        } catch (SocketTimeoutException e) { //接続タイムアウト時の処理
            // Raised when either the 70 s connect timeout or the 70 s read timeout runs out.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW010002);
        } catch (UnknownHostException | ConnectException | NoRouteToHostException e) { //通信断時の処理
            // Name lookup failure, refused connection and unreachable host all count as a lost
            // connection.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW010001);
        } catch (FileNotFoundException e) {
            // httpResult holds the last status read. A 404 maps to AE030003, and any other status,
            // or none yet, maps to AE030008.
            if (httpResult == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030003);
            } else {
                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030008);
            }
        } catch (IOException e) {
            // Catches every other IOException, including an unparsable or unsupported redirect
            // Location.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030004);
        }

        // The pattern has no regex metacharacters, so find() acts as a plain substring search.
        Pattern regex = Pattern.compile("stsok000000000000");
        // Exact, case-sensitive match. For example, "application/json; charset=UTF-8" with a
        // space, or a null content type, goes on to the marker check instead of returning at once.
        if(!"application/json;charset=UTF-8".equals(contentType))
        {
            if(!regex.matcher(stringBuilder.toString()).find()) {

                // statusが正常値以外の場合はエラーを返す処理
                checkServerError(stringBuilder.toString());
                // checkServerError returns normally when the body holds none of its markers, so
                // such a body ends here with the generic AE030008.
                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030008);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Appends the body of conn to stringBuilder, its lines joined without breaks, and returns the
     * content type. The reader is closed and the connection disconnected, also when a read fails.
     */
    private static String readBody(HttpURLConnection conn, StringBuilder stringBuilder) throws IOException {
        try {
            InputStream in = conn.getInputStream();

            String contentType = conn.getContentType();

            // Decodes as UTF-8 whatever charset the Content-Type header names.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) stringBuilder.append(line);
            } finally {
                reader.close();
            }
            return contentType;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Tests the body against eight fixed markers in the order below, not in numeric order, and
     * throws for the first one found. For example, a body holding both syserr111111111111 and
     * syserr333333333333 throws AE020001, because 333… is checked first. It returns without effect
     * when no marker is present.
     */
    public static void checkServerError(String paramResStr)
    {

        // エラー応答の場合のエラーコードチェック
        Pattern regex_syserr111111111111 = Pattern.compile("syserr111111111111");
        Pattern regex_syserr222222222222 = Pattern.compile("syserr222222222222");
        Pattern regex_syserr333333333333 = Pattern.compile("syserr333333333333");
        Pattern regex_syserr444444444444 = Pattern.compile("syserr444444444444");
        Pattern regex_syserr555555555555 = Pattern.compile("syserr555555555555");
        Pattern regex_syserr666666666666 = Pattern.compile("syserr666666666666");
        Pattern regex_syserr777777777777 = Pattern.compile("syserr777777777777");
        Pattern regex_syserr888888888888 = Pattern.compile("syserr888888888888");

        if (regex_syserr333333333333.matcher(paramResStr).find())
        {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE020001);
        }

        if (regex_syserr555555555555.matcher(paramResStr).find())
        {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030008);
        }

        if (regex_syserr111111111111.matcher(paramResStr).find())
        {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE040002);
        }
        if (regex_syserr222222222222.matcher(paramResStr).find())
        {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030006);
        }
        if (regex_syserr666666666666.matcher(paramResStr).find())
        {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE040001);
        }
        if (regex_syserr444444444444.matcher(paramResStr).find())
        {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030007);
        }
        if (regex_syserr777777777777.matcher(paramResStr).find())
        {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030009);
        }
        if (regex_syserr888888888888.matcher(paramResStr).find())
        {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW040010);
        }
    }

    // URLがhttpsで始まるか
    public static boolean isHttpsUrl(String paramServerUrl) {
        if (paramServerUrl.startsWith("http://")) {
            return false;
        } else if (paramServerUrl.startsWith("https://")) {
            return true;
        } else {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }
    }

    /**
     * Parses the Location header and checks its scheme. Parse failures and rejected schemes both
     * arrive as IOException, which sendRequest maps to AE030004.
     */
    private static URL redirectTarget(String location, boolean requireHttps) throws IOException {
        URL target = new URL(location);
        String protocol = target.getProtocol();
        boolean isHttps = "https".equalsIgnoreCase(protocol);
        // Decision table: https is always accepted, http is accepted only when requireHttps is
        // false, and any other scheme such as ftp is rejected.
        if (!isHttps && (requireHttps || !"http".equalsIgnoreCase(protocol))) {
            throw new IOException("Unsupported redirect scheme: " + protocol);
        }
        return target;
    }

    private static boolean isSameHost(URL current, URL target) {
        return current.getHost().equalsIgnoreCase(target.getHost());
    }

    /**
     * Copies name, start time, duration, counters, sub-traces, attributes and non-null sessions
     * from the kind 26 Trace in value into a new TraceMetric.
     */
    public TraceMetric buildTraceMetric() {
        TraceMetricBuilder builder = TraceMetric.newBuilder();
        builder.setName(((Trace) this.value).getName());
        builder.setClientStartTimeUs(((Trace) this.value).getStartTime().getMicros());
        Trace trace = (Trace) this.value;
        builder.setDurationUs(trace.getStartTime().getDurationMicros(trace.getEndTime()));
        // getClass() on the counter name is a null check: a counter with no name throws
        // NullPointerException before it is stored.
        for (Counter counter : ((Trace) this.value).getCounters().values()) {
            String counterName = counter.getName();
            long count = counter.getCount();
            // Null check on the counter name
            counterName.getClass();
            // ensureMutable precedes each write to builder.instance, so no write lands in a shared
            // or already-built message.
            builder.ensureMutable();
            TraceMetric.getMutableCounters(builder.instance).put(counterName, count);
        }
        ArrayList subtraces = ((Trace) this.value).getSubtraces();
        if (!subtraces.isEmpty()) {
            for (Trace subtrace : (ArrayList<Trace>) subtraces) {
                // Each sub-trace is wrapped in its own kind 26 holder and converted by the same
                // method, so nesting of any depth is copied recursively.
                TraceMetric subMetric = new ErrorMessageMap(26, subtrace).buildTraceMetric();
                builder.ensureMutable();
                TraceMetric.addSubtraces(builder.instance, subMetric);
            }
        }
        Map<String, String> attributes = ((Trace) this.value).getAttributes();
        builder.ensureMutable();
        TraceMetric.getMutableCustomAttributes(builder.instance).putAll(attributes);
        Trace sessionTrace = (Trace) this.value;
        List sessions;
        // The session list is copied under its own lock, so entries added meanwhile cannot
        // disturb the loop; null entries are dropped.
        synchronized (sessionTrace.getSessions()) {
            ArrayList nonNullSessions = new ArrayList<>();
            for (PerfSession session : sessionTrace.getSessions()) {
                if (session != null) {
                    nonNullSessions.add(session);
                }
            }
            sessions = Collections.unmodifiableList(nonNullSessions);
        }
        // buildAndSort may return null, and then the metric gets no sessions. An empty snapshot is
        // still passed in.
        PerfSessionMessage[] perfSessions = PerfSession.buildAndSort(sessions);
        if (perfSessions != null) {
            List sessionList = Arrays.asList(perfSessions);
            builder.ensureMutable();
            TraceMetric.addAllPerfSessions(builder.instance, sessionList);
        }
        return builder.build();
    }

    /**
     * GET to the ENBW000101041 endpoint with no body, which is allowed because sendRequest writes
     * a body only for POST. The raw response string is returned unparsed.
     */
    public String requestEnbwStatus() {
        AccountSwitchCallback enbwWeb = (AccountSwitchCallback) this.value;
        StringBuilder posturl = new StringBuilder();
        posturl.append((String) enbwWeb.connectUrl);
        posturl.append("/en-uw/v1/ENBW000101041");
        String poststr = null;
        return sendRequest(poststr, posturl.toString(), (String) enbwWeb.cookie, "GET");
    }

    /**
     * paramid is posted exactly as given, with no encoding. The response must be the JSON content
     * type or contain the success marker before ConvertLogic parses it into the DTO.
     */
    public ENBW000101010WebOutDto postEnbw000101010( String paramid) {
        AccountSwitchCallback enbwWeb = (AccountSwitchCallback) this.value;
        StringBuilder posturl = new StringBuilder();
        posturl.append((String) enbwWeb.connectUrl);
        posturl.append("/en-uw/v1/ENBW000101010");
        String poststr = paramid;
        String resStr = sendRequest(poststr, posturl.toString(), (String) enbwWeb.cookie, "POST");
        return new ConvertLogic().parse(ENBW000101010WebOutDto.class, resStr);
    }

    /**
     * Posts a form body built from the stored CSRF token and cae. The response is discarded, so
     * the result shows only through the exceptions sendRequest throws.
     */
    public void postCsrfRequest(String cae) {
        AccountSwitchCallback enbwWeb = (AccountSwitchCallback) this.value;
        StringBuilder posturl = new StringBuilder();
        posturl.append((String) enbwWeb.connectUrl);
        posturl.append("/en-uw/v1/ENBW000101030");
        StringBuilder poststr = new StringBuilder();
        // Values are not URL-encoded. For example, ctt "t1" and cae "x" give "_csrf=t1&cae=x", but
        // a cae containing '&' would split into extra fields.
        poststr.append("_csrf=").append((String) enbwWeb.ctt).append("&cae=").append(cae);
        sendRequest(poststr.toString(), posturl.toString(), (String) enbwWeb.cookie, "POST");
    }

    /**
     * Same path as postEnbw000101010, but posting paramactcd to ENBW010101041 and parsing into its
     * own DTO.
     */
    public ENBW010101041WebOutDto postEnbw010101041(String paramactcd) {
        AccountSwitchCallback enbwWeb = (AccountSwitchCallback) this.value;
        StringBuilder posturl = new StringBuilder();
        posturl.append((String) enbwWeb.connectUrl);
        posturl.append("/en-uw/v1/ENBW010101041");
        String poststr = paramactcd;
        String resStr = sendRequest(poststr, posturl.toString(), (String) enbwWeb.cookie, "POST");
        return new ConvertLogic().parse(ENBW010101041WebOutDto.class, resStr);
    }

    /**
     * Every setter below ignores its argument and returns this, so build hands back the descriptor
     * stored in value unchanged.
     */
    @Override
    public FunctionDescriptor build() {
        return (FunctionDescriptor) this.value;
    }

    @Override
    public void onCloseMenu(MenuBuilder _menu, boolean _allMenusAreClosing) {
        // When a submenu closes, its root menu is closed as well, with false passed to close,
        // before the presenter's own callback hears about it.
        if (_menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder) _menu).getRootMenu().close(false);
        }
        // Forwards to the callback of the BaseMenuPresenter in value, if one is set.
        MenuPresenter.Callback callback = ((BaseMenuPresenter) this.value).getCallback();
        if (callback != null) {
            callback.onCloseMenu(_menu, _allMenusAreClosing);
        }
    }

    /**
     * Status mappers: each takes the ordinal of the external result status and returns the local
     * constant whose field a equals it. Reordering the external enum's constants changes the
     * mapping.
     */
    public DocumentVerificationStatus getDocumentVerificationStatus() {
        LiquidDocumentVerificationResult vResult = (LiquidDocumentVerificationResult) this.value;
        int code = vResult.getResultStatus().ordinal();
        DocumentVerificationStatus[] values = DocumentVerificationStatus.values();
        int size = values.length;
        for (int i = 0; i < size; i++) {
            DocumentVerificationStatus res = values[i];
            if (res.a == code) {
                return res;
            }
        }
        // Returns null when no local constant carries that code, so callers must handle null.
        return null;
    }

    /**
     * Same ordinal match as above, applied to the face verification status with ChipResultCode
     * constants.
     */
    public ChipResultCode getFaceVerificationStatus() {
        LiquidFaceVerificationResult fResult = (LiquidFaceVerificationResult) this.value;
        int code = fResult.getResultStatus().ordinal();
        ChipResultCode[] values = ChipResultCode.values();
        int size = values.length;
        for (int i = 0; i < size; i++) {
            ChipResultCode res = values[i];
            if (res.a == code) {
                return res;
            }
        }
        return null;
    }

    /**
     * Same ordinal match, applied to the chip verification status.
     */
    public ChipStatus getChipVerificationStatus() {
        LiquidChipVerificationResult vResult = (LiquidChipVerificationResult) this.value;
        int code = vResult.getResultStatus().ordinal();
        ChipStatus[] values = ChipStatus.values();
        int size = values.length;
        for (int i = 0; i < size; i++) {
            ChipStatus res = values[i];
            if (res.a == code) {
                return res;
            }
        }
        return null;
    }

    // Chip Data Holder
    public ErrorMessageMap getChipDataHolder() {
        LiquidChipVerificationResult vResult = (LiquidChipVerificationResult) this.value;
        LiquidChipData lcd = vResult.getLiquidChipData();
        // Kind 23 makes toString print the chip data rather than the holder.
        ErrorMessageMap holder = new ErrorMessageMap(23);
        holder.value = lcd;
        return holder;
    }

    // Status of Liquid Processing Result
    public ProcessingStatus getProcessingResult() {
        // Uses getResult() rather than getResultStatus(), and otherwise matches by ordinal like
        // the other mappers.
        LiquidProcessingResult lpr = (LiquidProcessingResult) this.value;
        int code = lpr.getResult().ordinal();
        ProcessingStatus[] values = ProcessingStatus.values();
        int size = values.length;
        for (int i = 0; i < size; i++) {
            ProcessingStatus res = values[i];
            if (res.a == code) {
                return res;
            }
        }
        return null;
    }

    public String toString() {
        // Kind 23 prints the LiquidChipData, kind 29 prints the Ocr object, and any other kind
        // uses Object.toString. For example, a holder from getOcrHolder prints its OCR data.
        return this.kind != 23 ? this.kind != 29 ? super.toString() : ((Ocr) this.value).toString() : ((LiquidChipData) this.value).toString();
    }

    public OcrStatus getOcrResultStatus() {
        LiquidOcrResults ocr = (LiquidOcrResults) this.value;
        int code = ocr.getResultStatus().ordinal();
        OcrStatus[] values = OcrStatus.values();
        int size = values.length;
        for (int i = 0; i < size; i++) {
            OcrStatus res = values[i];
            if (res.a == code) {
                return res;
            }
        }
        return null;
    }

    public ErrorMessageMap getOcrHolder() {
        LiquidOcrResults ocr = (LiquidOcrResults) this.value;
        Ocr ocrData = ocr.getOcr();
        // Kind 29, so toString delegates to the OCR data.
        ErrorMessageMap holder = new ErrorMessageMap(29);
        holder.value = ocrData;
        return holder;
    }

    /**
     * Every constant of Priority needs an entry here or IllegalStateException is thrown, so a new
     * priority needs its own put. 30000L is 30 s, 1000L is 1 s and 86400000L is 24 h.
     */
    @Override // Provider
    public Object get() {
        // value must be the clock provider set by the kind 16 constructor. Each call asks it for a
        // clock and builds a fresh config.
        Clock clock = (Clock) ((Provider)this.value).get();
        HashMap configs = new HashMap();
        Set<SchedulerConfig.Flag> set = Collections.emptySet();
        if (set == null) {
            throw new NullPointerException("Null flags");
        }
        configs.put(Priority.DEFAULT, SchedulerConfigs.configValue(30000L, 86400000L, set));

        Set<SchedulerConfig.Flag> set2 = Collections.emptySet();
        if (set2 == null) {
            throw new NullPointerException("Null flags");
        }
        configs.put(Priority.HIGHEST, SchedulerConfigs.configValue(1000L, 86400000L, set2));

        // VERY_LOW uploads wait for an unmetered network and an idle device, with a 24 h delta and
        // the same maximum delay.
        SchedulerConfig.Flag[] veryLowFlags = {SchedulerConfig.Flag.NETWORK_UNMETERED, SchedulerConfig.Flag.DEVICE_IDLE};
        Set<SchedulerConfig.Flag> set3 = Collections.unmodifiableSet(new HashSet(Arrays.asList(veryLowFlags)));
        if (set3 == null) {
            throw new NullPointerException("Null flags");
        }
        configs.put(Priority.VERY_LOW, SchedulerConfigs.configValue(86400000L, 86400000L, set3));
        // A missing clock is reported before the coverage check, so a null clock throws
        // NullPointerException even when every priority is configured.
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        } else if (configs.keySet().size() >= Priority.values().length) {
            return SchedulerConfigs.create(clock, configs);
        } else {
            throw new IllegalStateException("Not all priorities have been configured");
        }
    }

    /**
     * Descriptor visitor entries that return null produce no reflection object for packages, type
     * aliases, parameters, classes, fragments, receivers and modules.
     */
    @Override
    public Object visitPackageView(PackageViewDescriptor descriptor, Object data) {
        return null;
    }

    /**
     * data is only cast, so it must be a Unit or null; constructors, getters and setters all route
     * here.
     */
    @Override
    public Object visitFunction(FunctionDescriptor descriptor, Object data) {
        Unit unit = (Unit) data;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        // Builds the reflection function against the container stored by the kind 24 constructor.
        return new KFunctionImpl((KDeclarationContainerImpl) this.value, descriptor);
    }

    @Override
    public Object visitTypeAlias(TypeAliasDescriptor descriptor, Object data) {
        return null;
    }

    @Override
    public Object visitValueParameter(ValueParameterDescriptor descriptor, Object data) {
        return null;
    }

    @Override
    public Object visitPropertySetter(PropertySetterDescriptor valueParameterDescriptor, Object data) {
        return visitFunction(valueParameterDescriptor, data);
    }

    @Override
    public Object visitPropertyGetter(PropertyGetterDescriptor typeParameterDescriptor, Object data) {
        return visitFunction(typeParameterDescriptor, data);
    }

    @Override
    public Object visitTypeParameter(TypeParameterDescriptor descriptor, Object data) {
        return null;
    }

    @Override
    public Object visitClass(ClassDescriptor descriptor, Object data) {
        return null;
    }

    @Override
    public Object visitPackageFragment(PackageFragmentDescriptor descriptor, Object data) {
        return null;
    }

    /**
     * propertyCount is 0, 1 or 2, from whether the dispatch and extension receivers are non-null;
     * isVar() picks between the two sets of three classes.
     */
    @Override
    public Object visitProperty(PropertyDescriptor descriptor, Object data) {
        Unit unit = (Unit) data;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        int propertyCount = (descriptor.getDispatchReceiverParameter() != null ? 1 : 0) + (descriptor.getExtensionReceiverParameter() != null ? 1 : 0);
        if (descriptor.isVar()) {
            if (propertyCount == 0) {
                return new KMutableProperty0Impl((KDeclarationContainerImpl) this.value, descriptor);
            }
            if (propertyCount == 1) {
                return new KMutableProperty1Impl((KDeclarationContainerImpl) this.value, descriptor);
            }
            if (propertyCount == 2) {
                return new KMutableProperty2Impl((KDeclarationContainerImpl) this.value, descriptor);
            }
        } else {
            if (propertyCount == 0) {
                return new KProperty0Impl((KDeclarationContainerImpl) this.value, descriptor);
            }
            if (propertyCount == 1) {
                return new KProperty1Impl((KDeclarationContainerImpl) this.value, descriptor);
            }
            if (propertyCount == 2) {
                return new KProperty2Impl((KDeclarationContainerImpl) this.value, descriptor);
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Unsupported property: ");
        sb.append(descriptor);
        throw new KotlinReflectionInternalError(sb.toString());
    }

    @Override
    public Object visitReceiverParameter(ReceiverParameterDescriptor descriptor, Object data) {
        return null;
    }

    /**
     * Only records a match in the flag and always returns null.
     */
    @Override
    public KotlinJvmBinaryClass.AnnotationArgumentVisitor visitAnnotation(ClassId classId, SourceElement source) {
        // The flag is only ever set to true here, never cleared, so it stays true once any visited
        // annotation is the repeatable-container meta-annotation.
        if (classId.equals(JvmAbi.INSTANCE.getREPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION())) {
            ((Ref.BooleanRef) this.value).element = true;
        }
        return null;
    }

    /**
     * The page change callbacks are empty, so selecting or scrolling pages has no effect through
     * this holder.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void visitEnd() {
    }

    @Override
    public Object visitConstructor(ConstructorDescriptor valueParameterDescriptor, Object data) {
        return visitFunction(valueParameterDescriptor, data);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Logs the name of a diagnostic code at debug level and ignores data. Any unlisted code is
     * logged with an empty message.
     */
    @Override
    public void onDiagnosticReceived(int code, Object data) {
        String msg;
        switch (code) {
            case ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_EXISTS:
                msg = "DIAGNOSTIC_CURRENT_PROFILE_EXISTS";
                break;
            case ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST:
                msg = "DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST";
                break;
            case ProfileInstaller.DIAGNOSTIC_REF_PROFILE_EXISTS:
                msg = "DIAGNOSTIC_REF_PROFILE_EXISTS";
                break;
            case ProfileInstaller.DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST:
                msg = "DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST";
                break;
            case 5: // DIAGNOSTIC_PROFILE_IS_COMPRESSED, which this profileinstaller release does not name
                msg = "DIAGNOSTIC_PROFILE_IS_COMPRESSED";
                break;
            default:
                msg = "";
                break;
        }
        Log.d("ProfileInstaller", msg);
    }

    /**
     * Turns a result code into its name and logs it, then hands the code to the
     * ProfileInstallReceiver in value whatever the code is. Codes 9 and above 11 get an empty
     * message.
     */
    @Override
    public void onResultReceived(int code, Object info) {
        String msg;

        switch (code) {
            case 1:
                msg = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                msg = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                msg = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                msg = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                msg = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                msg = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                msg = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                msg = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                msg = "";
                break;
        }

        // Codes 6, 7 and 8 log at error level with info cast to Throwable, so for those codes info
        // must be a Throwable or null. Every other code logs at debug level.
        switch (code) {
            case 6:
            case 7:
            case 8:
                Log.e("ProfileInstaller", msg, (Throwable) info);
                break;
            default:
                Log.d("ProfileInstaller", msg);
                break;
        }

        ((ProfileInstallReceiver) this.value).setResultCode(code);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Accessibility dismiss action. If the behavior allows it, the view is moved one full width
     * off screen, made invisible and reported to the listener, and true is returned.
     */
    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.value;
        // Returns false without touching the view when the behavior refuses to dismiss it.
        if (!swipeDismissBehavior.canSwipeDismissView(view)) {
            return false;
        }
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
        boolean isRtl = view.getLayoutDirection() == 1;
        int direction = SwipeDismissBehaviors.swipeDirection(swipeDismissBehavior);
        // The view moves left when direction is 0 in RTL or 1 in LTR, and right otherwise. For
        // example, a 300 px view in LTR with direction 0 is offset by +300.
        view.offsetLeftAndRight((direction == 0 && isRtl) || (direction == 1 && !isRtl) ? -view.getWidth() : view.getWidth());
        view.setAlpha(0.0f);
        if (swipeDismissBehavior.getListener() != null) {
            swipeDismissBehavior.getListener().onDismiss(view);
        }
        return true;
    }

    /**
     * Declines the presenter's own root menu. For any other menu, it asks the presenter's
     * callback, returning false when none is set.
     */
    @Override // MenuPresenter.Callback
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        BaseMenuPresenter holder = (BaseMenuPresenter) this.value;
        // A menu that is not the root is cast to SubMenuBuilder below, so only submenus may reach
        // that point.
        if (subMenu == BaseMenuPresenters.menu(holder)) {
            return false;
        }
        ((SubMenuBuilder) subMenu).getItem().getClass();
        // getItem().getClass() above throws if the submenu has no item, before the callback is
        // reached.
        MenuPresenter.Callback callback = holder.getCallback();
        if (callback != null) {
            return callback.onOpenSubMenu(subMenu);
        }
        return false;
    }

    @Override // MenuBuilder.Callback
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Item clicks go to the ActionMenuView's click listener. With no listener, the event is
        // reported as not handled.
        ActionMenuView.OnMenuItemClickListener menuItemListener = ActionMenuViews.onMenuItemClickListener((ActionMenuView) this.value);
        if (menuItemListener == null) {
            return false;
        }
        return menuItemListener.onMenuItemClick(item);
    }

    @Override // MenuBuilder.Callback
    public void onMenuModeChange(MenuBuilder menu) {
        // Mode changes are forwarded only when the ActionMenuView has a MenuBuilder callback.
        MenuBuilder.Callback callback = ActionMenuViews.menuBuilderCallback((ActionMenuView) this.value);
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    /**
     * Cancels every pending hover action, then finds the showing entry whose parentMenu is the
     * hovered menu. If one is found, it schedules a WorkTask for 200 ms later; if none is, nothing
     * is scheduled.
     */
    @Override
    public void onItemHoverEnter(MenuBuilder menu, MenuItem menuItem) {
        CascadingMenuPopup menuHost = (CascadingMenuPopup) this.value;
        // A null token removes all callbacks and messages, not just those for this menu.
        menuHost.subMenuHoverHandler.removeCallbacksAndMessages(null);
        List<CascadingMenuInfo> tracker = menuHost.showingMenus;
        int index = -1;
        int size = tracker.size();

        // Scans in order and stops at the first match. index stays -1 when the hovered menu is not
        // showing.
        for (int i = 0; i < size; i++) {
            if (menu == tracker.get(i).parentMenu) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            CascadingMenuInfo nextMenuState = null;

            // The task gets the entry after the match, or null when the match is the last showing
            // menu.
            int nextIndex = index + 1;
            if (nextIndex < tracker.size()) {
                nextMenuState = tracker.get(nextIndex);
            }
            WorkTask runnable = new WorkTask(this, nextMenuState, menuItem, menu, 6);
            long time = SystemClock.uptimeMillis() + 200L;
            // Posting with menu as the token lets onItemHoverExit cancel just this menu's task.
            menuHost.subMenuHoverHandler.postAtTime(runnable, menu, time);
        }
    }

    /**
     * Leaving an item cancels only the tasks posted with this menu as token, so a pending open for
     * another menu survives.
     */
    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItem menuItem) {
        CascadingMenuPopup menuHost = (CascadingMenuPopup) this.value;
        menuHost.subMenuHoverHandler.removeCallbacksAndMessages(menu);
    }

    /**
     * Must pair with an earlier lock on the same lock.
     */
    @Override
    public void unlock() {
        ((Lock) this.value).unlock();
    }

    /**
     * Blocks until the Lock in value, set by the kind 10 constructor, is acquired.
     */
    @Override
    public void lock() {
        ((Lock) this.value).lock();
    }

    @Override
    public Object visitModule(Object descriptor, ModuleDescriptor version) {
        return null;
    }

    /**
     * Returns the first non-null result from a deserialized package found for the class's package name,
     * or null.
     */
    @Override
    public ClassData findClassData(ClassId classId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(classId, "classId");
        FqName packageFqName = classId.getPackageFqName();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageFqName, "classId.packageFqName");
        // The cast assumes packageFragments returns an ArrayList. Fragments that are not
        // deserialized are skipped.
        for (PackageFragmentDescriptor loadedPackage : (ArrayList<PackageFragmentDescriptor>) PackageFragmentProviderKt.packageFragments((PackageFragmentProvider) this.value, packageFqName)) {
            if (loadedPackage instanceof DeserializedPackageFragment) {
                // Asks each deserialized fragment's own finder and returns the first non-null
                // result, so fragment order decides which one wins.
                ClassData classifier = ((DeserializedPackageFragment) loadedPackage).getClassDataFinder().findClassData(classId);
                if (classifier != null) {
                    return classifier;
                }
            }
        }
        return null;
    }

    /**
     * Copy-builder setters: each returns this without storing anything, so build's result never
     * reflects them.
     */
    @Override
    public FunctionDescriptor.CopyBuilder setSignatureChange() {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder setKind(CallableMemberDescriptor.Kind kind2) {
        // A null argument throws even though the value is discarded. The same holds for the other
        // setters that check their parameter.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kind2, "kind");
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder setVisibility(DescriptorVisibility visibility) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(visibility, "visibility");
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder setPreserveSourceElement() {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder setReturnType(KotlinType type) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder setModality(Modality modality) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(modality, "modality");
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder setDropOriginalInContainingParts() {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder setHiddenToOvercomeSignatureClash() {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder setHiddenForResolutionEverywhereBesideSupercalls() {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder setOwner(DeclarationDescriptor owner) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder setAdditionalAnnotations(Annotations additionalAnnotations) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(additionalAnnotations, "additionalAnnotations");
        return this;
    }

    /**
     * No null check here, and the same goes for the list, receiver, substitution and user-data
     * setters below, so null is accepted and ignored.
     */
    @Override
    public FunctionDescriptor.CopyBuilder setValueParameters(List parameters) {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder setName(Name name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder setCopyOverrides(boolean copyOverrides) {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder setTypeParameters(List parameters) {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder setOriginal(CallableMemberDescriptor originalSource) {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder setExtensionReceiverParameter(ReceiverParameterDescriptor parameter) {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder setDispatchReceiverParameter(ReceiverParameterDescriptor parameter) {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder setSubstitution(TypeSubstitution substitution) {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder putUserData(CallableDescriptor.UserDataKey key, Object value) {
        return this;
    }
}
