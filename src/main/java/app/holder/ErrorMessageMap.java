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

import S1.b1_2;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.profileinstaller.ProfileInstallReceiver;

import asia.liquidinc.ekyc.applicant.external.result.LiquidChipVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidDocumentVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidFaceVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidChipData;
import asia.liquidinc.ekyc.applicant.external.result.ocr.LiquidOcrResults;
import asia.liquidinc.ekyc.applicant.external.result.ocr.Ocr;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.perf.metrics.Trace;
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
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfigs;
import com.google.android.datatransport.runtime.time.Clock;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import jp.co.pelvaza.en.ap.common.dto.ENBW000101010WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW010101041WebOutDto;
import jp.co.pelvaza.en.ap.error.ENinshoAgentApException;
import jp.co.pelvaza.en.ap.error.ENinshoAgentApExceptionType;
import jp.co.pelvaza.en.ap.logic.ConvertLogic;

import n.P0_2;
import n.T_2;
import n.z0_2;

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;
/**
 * A holder whose value type depends on kind: 3 config copy, 10 Lock, 15 SharedPreferences, 16
 * listener, 23 chip data, 24 container, 26 Trace, 29 OCR data. Each method casts value, so calling
 * one on the wrong kind throws ClassCastException.
 */
public class ErrorMessageMap
        implements
        S.r_2,
        ClassDataFinder,
        l0.e_2,
        l2.a_2,
        z0_2,
        SimpleLock,
        m.x_2,
        m.k_2,
        T_2,
        Provider,
        FunctionDescriptor.CopyBuilder,
        DeclarationVisitor,
        KotlinJvmBinaryClass.AnnotationVisitor
{
    public final int kind;
    public Object value;

    public ErrorMessageMap(int kind) {
        this.kind = kind;
    }

    /**
     * value is not checked against kind; it must fit the methods later called.
     */
    public ErrorMessageMap(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public ErrorMessageMap(KDeclarationContainerImpl container) {
        this.kind = 24;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(container, "container");
        this.value = container;
    }

    /**
     * The casts to String fail at construction if a field holds another type. d is the base URL,
     * b_2 the Cookie header and c the _csrf value for the request methods below.
     */
    public ErrorMessageMap(M0.m_2 storeConfig) {
        this.kind = 3;

        // Copy session cookie, CSRF token and server URL into a new instance
        M0.m_2 safeConfig = new M0.m_2(19);
        this.value = safeConfig;
        safeConfig.b_2 = (String) storeConfig.b_2;
        safeConfig.c = (String) storeConfig.c;
        safeConfig.d = (String) storeConfig.d;
    }

    public ErrorMessageMap() {
        this.kind = 16;

        // The static is read once here; later changes to it are not seen by this holder.
        k7.d_2 listener = t1.a_2.a;

        this.value = listener;
    }

    public ErrorMessageMap(Context context) {
        this.kind = 15;

        // Store SharedPreferences instance
        this.value = context.getSharedPreferences("com_ixvano_android_dimjpkisdk_idsdk_inf", Context.MODE_PRIVATE);
    }

    public ErrorMessageMap(Lock lock) {
        this.kind = 10;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lock, "lock");
        this.value = lock;
    }

    /**
     * Sends one request with 70 s connect and read timeouts and follows at most one redirect by
     * hand. Returns the body with line breaks removed; every failure is thrown as
     * ENinshoAgentApException.
     */
    public static String sendRequest(String paramPostData, String paramServerUrl, String paramSession, String paramMethod)
    {
        StringBuilder stringBuilder = new StringBuilder();
        String contentType = null;
        int httpResult = HttpURLConnection.HTTP_OK;

        URL url;

        // 接続先URL設定
        try {
            url = new URL(paramServerUrl);
        } catch (MalformedURLException e) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030002);
        }

        try {
            HttpURLConnection urlServer;

            if (isHttpsUrl(paramServerUrl)) {

                // Cookieを設定
                HttpsURLConnection urlServerHttps = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                if (paramSession != null) {
                    urlServerHttps.setRequestProperty("Cookie", paramSession);
                }
                urlServerHttps.setRequestMethod(paramMethod);
                // Automatic redirects are off so the code can limit the redirect scheme and choose
                // which cookies are resent.
                urlServerHttps.setInstanceFollowRedirects(false);

                //タイムアウト時間設定
                urlServerHttps.setConnectTimeout(70000); // HTTP接続のタイムアウト時間設定
                urlServerHttps.setReadTimeout(70000); // HTTP読出しのタイムアウト時間設定

                if (paramMethod.equals("POST")) {
                    urlServerHttps.setDoOutput(true);
                    DataOutputStream dos = new DataOutputStream(urlServerHttps.getOutputStream());
                    // writeBytes keeps only the low byte of each char, so post data must already
                    // be ASCII, e.g. form-encoded.
                    dos.writeBytes(paramPostData);
                }

                httpResult = urlServerHttps.getResponseCode();

                // Only 301, 302 and 303 are followed, and only once; a 307, 308 or a second
                // redirect is not followed, and its body goes on to the marker check below.
                if (httpResult != HttpURLConnection.HTTP_OK && (httpResult == HttpURLConnection.HTTP_MOVED_TEMP || httpResult == HttpURLConnection.HTTP_MOVED_PERM || httpResult == HttpURLConnection.HTTP_SEE_OTHER)) {
                    Map<String, List<String>> headerFields = urlServerHttps.getHeaderFields();

                    // Every Set-Cookie value is resent whole, attributes included, e.g. ["a=1;
                    // Path=/", "b=2"] becomes "a=1; Path=/;b=2"; the original paramSession is not
                    // resent after a redirect.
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

                    String location = urlServerHttps.getHeaderField("Location");
                    // A missing or relative Location header makes new URL fail with
                    // MalformedURLException, an IOException, so it surfaces as AE030004; an HTTPS
                    // origin may only redirect to https.
                    URL redirectUrl = redirectTarget(location, true);
                    // Hosts are compared before the connection is replaced, ignoring case but not
                    // port or scheme; on another host the redirect is sent with no Cookie at all.
                    boolean sameHost = isSameHost(urlServerHttps.getURL(), redirectUrl);
                    // 変換したcookieを再度リクエストヘッダに設定してリダイレクト
                    urlServerHttps = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(redirectUrl.openConnection());
                    if (sameHost) {
                        urlServerHttps.setRequestProperty("Cookie", cookie.toString());
                    }
                    // The redirected request is always a GET without a body, even when the first
                    // request was a POST.
                    urlServerHttps.setRequestMethod("GET");
                    urlServerHttps.setInstanceFollowRedirects(false);
                    //タイムアウト時間設定
                    urlServerHttps.setConnectTimeout(70000); // HTTP接続のタイムアウト時間設定
                    urlServerHttps.setReadTimeout(70000); // HTTP読出しのタイムアウト時間設定
                    httpResult = urlServerHttps.getResponseCode();
                }

                InputStream in = urlServerHttps.getInputStream();

                contentType = urlServerHttps.getContentType();

                // The body is decoded as UTF-8 whatever charset the server declares.
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) stringBuilder.append(line);
                reader.close();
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
                    // A plain HTTP origin may redirect to either http or https, which is why the
                    // cast below is to HttpURLConnection.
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

                InputStream in = urlServer.getInputStream();

                contentType = urlServer.getContentType();

                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) stringBuilder.append(line);
                reader.close();
            }



        } catch (SocketTimeoutException e) { //接続タイムアウト時の処理
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW010002);
        } catch (UnknownHostException | ConnectException | NoRouteToHostException e) { //通信断時の処理
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW010001);
        } catch (FileNotFoundException e) {
            // httpResult holds the last status read, so a 404 maps to AE030003 and any other
            // status that ends here maps to AE030008; it starts at 200 so a failure before any
            // status counts as "other".
            if (httpResult == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030003);
            } else {
                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030008);
            }
        } catch (IOException e) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030004);
        }

        // Only a content type exactly equal to "application/json;charset=UTF-8" skips the check,
        // so "application/json; charset=utf-8" must contain the marker or it is treated as an
        // error.
        Pattern regex = Pattern.compile("stsok000000000000");
        if(!"application/json;charset=UTF-8".equals(contentType))
        {
            if(!regex.matcher(stringBuilder.toString()).find()) {

                // statusが正常値以外の場合はエラーを返す処理
                checkServerError(stringBuilder.toString());
                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030008);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Throws for the first code found, tested in the order 333, 555, 111, 222, 666, 444, 777, 888,
     * so a body holding several codes maps to the earliest in that order; returns normally when
     * none match. The patterns hold no regex metacharacters, so find is a plain substring search.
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
     * With requireHttps only https is accepted, otherwise http or https; any other scheme throws
     * IOException, which sendRequest maps to AE030004.
     */
    private static URL redirectTarget(String location, boolean requireHttps) throws IOException {
        URL target = new URL(location);
        String protocol = target.getProtocol();
        boolean isHttps = "https".equalsIgnoreCase(protocol);
        if (!isHttps && (requireHttps || !"http".equalsIgnoreCase(protocol))) {
            throw new IOException("Unsupported redirect scheme: " + protocol);
        }
        return target;
    }

    private static boolean isSameHost(URL current, URL target) {
        return current.getHost().equalsIgnoreCase(target.getHost());
    }

    /**
     * this.value must be a Trace. Subtraces are built by recursion through new kind-26 holders, so
     * stack depth follows subtrace nesting.
     */
    public A3.B_2 buildTraceMetric() {
        A3.y_2 builder = A3.B_2.H();
        builder.q(((Trace) this.value).d);
        builder.o(((Trace) this.value).k.a);
        Trace trace = (Trace) this.value;
        builder.p(trace.k.b(trace.l));
        for (t3.a_2 counter : (Collection<t3.a_2>) ((Trace) this.value).e.values()) {
            String counterName = counter.a;
            long count = counter.b.get();
            // Null check on the counter name
            counterName.getClass();
            builder.m();
            A3.B_2.q((A3.B_2) builder.b).put(counterName, count);
        }
        ArrayList subtraces = ((Trace) this.value).h;
        if (!subtraces.isEmpty()) {
            for (Trace subtrace : (ArrayList<Trace>) subtraces) {
                A3.B_2 subMetric = new ErrorMessageMap(26, subtrace).buildTraceMetric();
                builder.m();
                A3.B_2.r((A3.B_2) builder.b, subMetric);
            }
        }
        Map<String, String> attributes = ((Trace) this.value).getAttributes();
        builder.m();
        A3.B_2.t((A3.B_2) builder.b).putAll(attributes);
        Trace sessionTrace = (Trace) this.value;
        List sessions;
        // The session list is copied under the lock on g, so entries added meanwhile cannot
        // disturb the loop; null entries are dropped.
        synchronized (sessionTrace.g) {
            ArrayList nonNullSessions = new ArrayList<>();
            for (w3.a_2 session : (List<w3.a_2>) sessionTrace.g) {
                if (session != null) {
                    nonNullSessions.add(session);
                }
            }
            sessions = Collections.unmodifiableList(nonNullSessions);
        }
        A3.w_2[] perfSessions = w3.a_2.b(sessions);
        // When null, no sessions are added to the metric.
        if (perfSessions != null) {
            List sessionList = Arrays.asList(perfSessions);
            builder.m();
            A3.B_2.v((A3.B_2) builder.b, sessionList);
        }
        return (A3.B_2) builder.j();
    }

    /**
     * Needs a kind-3 holder; the GET carries no body.
     */
    public String requestEnbwStatus() {
        M0.m_2 enbwWeb = (M0.m_2) this.value;
        StringBuilder posturl = new StringBuilder();
        posturl.append((String) enbwWeb.d);
        posturl.append("/en-uw/v1/ENBW000101041");
        String poststr = null;
        return sendRequest(poststr, posturl.toString(), (String) enbwWeb.b_2, "GET");
    }

    /**
     * paramid is sent as the whole POST body unchanged.
     */
    public ENBW000101010WebOutDto postEnbw000101010( String paramid) {
        M0.m_2 enbwWeb = (M0.m_2) this.value;
        StringBuilder posturl = new StringBuilder();
        posturl.append((String) enbwWeb.d);
        posturl.append("/en-uw/v1/ENBW000101010");
        String poststr = paramid;
        String resStr = sendRequest(poststr, posturl.toString(), (String) enbwWeb.b_2, "POST");
        return (ENBW000101010WebOutDto) new ConvertLogic().parse(ENBW000101010WebOutDto.class, resStr);
    }

    /**
     * cae is appended without encoding, so callers must pass a form-encoded value; the response is
     * discarded and errors arrive only as exceptions.
     */
    public void postCsrfRequest(String cae) {
        M0.m_2 enbwWeb = (M0.m_2) this.value;
        StringBuilder posturl = new StringBuilder();
        posturl.append((String) enbwWeb.d);
        posturl.append("/en-uw/v1/ENBW000101030");
        StringBuilder poststr = new StringBuilder();
        poststr.append("_csrf=").append((String) enbwWeb.c).append("&cae=").append(cae);
        sendRequest(poststr.toString(), posturl.toString(), (String) enbwWeb.b_2, "POST");
    }

    public ENBW010101041WebOutDto postEnbw010101041(String paramactcd) {
        M0.m_2 enbwWeb = (M0.m_2) this.value;
        StringBuilder posturl = new StringBuilder();
        posturl.append((String) enbwWeb.d);
        posturl.append("/en-uw/v1/ENBW010101041");
        String poststr = paramactcd;
        String resStr = sendRequest(poststr, posturl.toString(), (String) enbwWeb.b_2, "POST");
        return (ENBW010101041WebOutDto) new ConvertLogic().parse(ENBW010101041WebOutDto.class, resStr);
    }

    @Override
    public FunctionDescriptor a() {
        return (p7.b) this.value;
    }

    @Override
    public void b(m.m_2 _menu, boolean _allMenusAreClosing) {
        if (_menu instanceof m.E_2) {
            ((m.E_2) _menu).z.k().c(false);
        }
        m.x_2 callback = ((n.i_2) this.value).e;
        if (callback != null) {
            callback.b(_menu, _allMenusAreClosing);
        }
    }

    /**
     * Maps by the ordinal of the external enum, so reordering that enum changes the result;
     * returns null when no constant has a matching field a. The other get...Status methods and
     * getProcessingResult follow the same rule.
     */
    public s4.a_2 getDocumentVerificationStatus() {
        LiquidDocumentVerificationResult vResult = (LiquidDocumentVerificationResult) this.value;
        int code = vResult.getResultStatus().ordinal();
        s4.a_2[] values = s4.a_2.values();
        int size = values.length;
        for (int i = 0; i < size; i++) {
            s4.a_2 res = values[i];
            if (res.a == code) {
                return res;
            }
        }
        return null;
    }

    public t4.a_2 getFaceVerificationStatus() {
        LiquidFaceVerificationResult fResult = (LiquidFaceVerificationResult) this.value;
        int code = fResult.getResultStatus().ordinal();
        t4.a_2[] values = t4.a_2.values();
        int size = values.length;
        for (int i = 0; i < size; i++) {
            t4.a_2 res = values[i];
            if (res.a == code) {
                return res;
            }
        }
        return null;
    }

    public r4.a_2 getChipVerificationStatus() {
        LiquidChipVerificationResult vResult = (LiquidChipVerificationResult) this.value;
        int code = vResult.getResultStatus().ordinal();
        r4.a_2[] values = r4.a_2.values();
        int size = values.length;
        for (int i = 0; i < size; i++) {
            r4.a_2 res = values[i];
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
        // Kind 23 makes toString delegate to the chip data.
        ErrorMessageMap holder = new ErrorMessageMap(23);
        holder.value = lcd;
        return holder;
    }

    // Status of Liquid Processing Result
    public q4.a_2 getProcessingResult() {
        LiquidProcessingResult lpr = (LiquidProcessingResult) this.value;
        int code = lpr.getResult().ordinal();
        q4.a_2[] values = q4.a_2.values();
        int size = values.length;
        for (int i = 0; i < size; i++) {
            q4.a_2 res = values[i];
            if (res.a == code) {
                return res;
            }
        }
        return null;
    }

    /**
     * Kinds 23 and 29 print their wrapped value; every other kind uses Object.toString.
     */
    public String toString() {
        return this.kind != 23 ? this.kind != 29 ? super.toString() : ((Ocr) this.value).toString() : ((LiquidChipData) this.value).toString();
    }

    public u4.a_2 getOcrResultStatus() {
        LiquidOcrResults ocr = (LiquidOcrResults) this.value;
        int code = ocr.getResultStatus().ordinal();
        u4.a_2[] values = u4.a_2.values();
        int size = values.length;
        for (int i = 0; i < size; i++) {
            u4.a_2 res = values[i];
            if (res.a == code) {
                return res;
            }
        }
        return null;
    }

    public ErrorMessageMap getOcrHolder() {
        LiquidOcrResults ocr = (LiquidOcrResults) this.value;
        Ocr ocrData = ocr.getOcr();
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

        // Only VERY_LOW carries flags; the set is unmodifiable.
        SchedulerConfig.Flag[] veryLowFlags = {SchedulerConfig.Flag.NETWORK_UNMETERED, SchedulerConfig.Flag.DEVICE_IDLE};
        Set<SchedulerConfig.Flag> set3 = Collections.unmodifiableSet(new HashSet(Arrays.asList(veryLowFlags)));
        if (set3 == null) {
            throw new NullPointerException("Null flags");
        }
        configs.put(Priority.VERY_LOW, SchedulerConfigs.configValue(86400000L, 86400000L, set3));
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        } else if (configs.keySet().size() >= Priority.values().length) {
            return SchedulerConfigs.create(clock, configs);
        } else {
            throw new IllegalStateException("Not all priorities have been configured");
        }
    }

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
        if (classId.equals(JvmAbi.INSTANCE.getREPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION())) {
            ((Ref.BooleanRef) this.value).element = true;
        }
        return null;
    }

    @Override
    public void o(int i) {
    }

    @Override
    public void visitEnd() {
    }

    @Override
    public Object visitConstructor(ConstructorDescriptor valueParameterDescriptor, Object data) {
        return visitFunction(valueParameterDescriptor, data);
    }

    @Override
    public void T(int i, float f) {
    }

    @Override
    public void K() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * For codes 6 to 8 info is cast to Throwable, so it must be one or null. Unknown codes,
     * including 9, log an empty message, and every code, known or not, is passed to setResultCode.
     */
    @Override
    public void i(int code, Serializable info) {
        String str;

        switch (code) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }

        switch (code) {
            case 6:
            case 7:
            case 8:
                Log.e("ProfileInstaller", str, (Throwable) info);
                break;
            default:
                Log.d("ProfileInstaller", str);
                break;
        }

        ((ProfileInstallReceiver) this.value).setResultCode(code);
    }

    @Override
    public void M(int i) {
    }

    /**
     * Returns false without touching the view when r rejects it. Example: width 300, direction 0,
     * left-to-right gives +300; direction 0 with right-to-left gives -300.
     */
    @Override
    public boolean g(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.value;
        if (!swipeDismissBehavior.r(view)) {
            return false;
        }
        boolean isRtl = view.getLayoutDirection() == 1;
        int direction = swipeDismissBehavior.c;
        view.offsetLeftAndRight((direction == 0 && isRtl) || (direction == 1 && !isRtl) ? -view.getWidth() : view.getWidth());
        view.setAlpha(0.0f);
        return true;
    }

    /**
     * The holder's own menu c is refused without calling the callback; the getClass call throws if
     * A is null.
     */
    @Override // m.x_2
    public boolean D(m.m_2 subMenu) {
        n.i_2 holder = (n.i_2) this.value;
        if (subMenu == holder.c) {
            return false;
        }
        ((m.E_2) subMenu).A.getClass();
        m.x_2 callback = holder.e;
        if (callback != null) {
            return callback.D(subMenu);
        }
        return false;
    }

    @Override // m.k_2
    public boolean j(m.m_2 menu, MenuItem item) {
        n.l_2 menuItemListener = ((ActionMenuView) this.value).A;
        if (menuItemListener == null) {
            return false;
        }
        P0_2 listener = (P0_2) menuItemListener;
        Toolbar toolbar = listener.a;
        return toolbar.G.a(item) || (toolbar.I != null && ((i.G_2) toolbar.I).a.b.onMenuItemSelected(0, item));
    }

    @Override // m.k_2
    public void z(m.m_2 menu) {
        m.k_2 callback = ((ActionMenuView) this.value).v;
        if (callback != null) {
            callback.z(menu);
        }
    }

    /**
     * All pending callbacks are cleared first. A delayed runnable is then posted 200 ms ahead with
     * the menu as its token, so t can cancel just that menu's callbacks. nextMenuState stays null
     * when the menu is last; an untracked menu posts nothing.
     */
    @Override
    public void k(m.m_2 menu, m.o_2 menuItem) {
        m.g_2 menuHost = (m.g_2) this.value;
        menuHost.g.removeCallbacksAndMessages(null);
        ArrayList<m.f_2> tracker = menuHost.i;
        int index = -1;
        int size = tracker.size();

        for (int i = 0; i < size; i++) {
            if (menu == tracker.get(i).b) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            m.f_2 nextMenuState = null;

            int nextIndex = index + 1;
            if (nextIndex < tracker.size()) {
                nextMenuState = tracker.get(nextIndex);
            }
            b1_2 runnable = new b1_2(this, nextMenuState, menuItem, menu, 6);
            long time = SystemClock.uptimeMillis() + 200L;
            menuHost.g.postAtTime(runnable, menu, time);
        }
    }

    @Override
    public void t(m.m_2 menu, m.o_2 menuItem) {
        m.g_2 menuHost = (m.g_2) this.value;
        menuHost.g.removeCallbacksAndMessages(menu);
    }

    /**
     * Must pair with an earlier lock on the same lock.
     */
    @Override
    public void unlock() {
        ((Lock) this.value).unlock();
    }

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
        for (PackageFragmentDescriptor loadedPackage : (ArrayList<PackageFragmentDescriptor>) PackageFragmentProviderKt.packageFragments((PackageFragmentProvider) this.value, packageFqName)) {
            if (loadedPackage instanceof DeserializedPackageFragment) {
                ClassData classifier = ((DeserializedPackageFragment) loadedPackage).getClassDataFinder().findClassData(classId);
                if (classifier != null) {
                    return classifier;
                }
            }
        }
        return null;
    }

    /**
     * These builder methods only null-check their arguments and return this, so a chain leaves the
     * holder unchanged.
     */
    @Override
    public FunctionDescriptor.CopyBuilder A() {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder C(int kind2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kind2, "kind");
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder E(G6.o_2 visibility) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(visibility, "visibility");
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder H() {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder L(KotlinType type) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder N(int modality) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(modality, "modality");
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder Q() {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder U() {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder e() {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder h(DeclarationDescriptor owner) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder f(y6.h_2 additionalAnnotations) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(additionalAnnotations, "additionalAnnotations");
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder n(List parameters) {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder q(W6.f_2 name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder R() {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder v() {
        return this;
    }

    @Override
    public FunctionDescriptor.CopyBuilder s(A6.z_2 originalSource) {
        return this;
    }
}
