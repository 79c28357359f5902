/*
 * Reports that one recommendation was shown, using the RecommendApiInfo and cookie carried by the
 * queued intent. onHandleWork checks the required ids and builds a JSON request with a single
 * visible item. It URL-encodes that JSON into the query string of a GET request and sends it over
 * HTTPS with the cookie as a header. The response code only picks which stream is opened. Any
 * failure ends the work without a retry or a result.
 */
package jp.co.ixvano.mydocomo.service;

import androidx.core.app.JobIntentService;

import common.ActivityExtras;

import model.RecommendApiInfo;

import util.SdkUtils;
import app.widget.ServerBase;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDocomoTargetRecommendShownIntentService extends JobIntentService {
    public static final RecommendApiInfo RECOMMEND_API_INFO = null;
    public static final Context CONTEXT = null;
    public static final String COOKIE;

    static {
        COOKIE = "";
    }

    @Override
    public final void onHandleWork(Intent intent) {
        // The inputs come with the queued intent.
        Context context = getApplicationContext();
        String cookie = intent.getStringExtra("cookie");
        RecommendApiInfo recommendApiInfo = (RecommendApiInfo) intent.getSerializableExtra("recommendApiInfo");
        // Nothing is reported without recommend data or a cookie.
        if (recommendApiInfo == null || TextUtils.isEmpty(cookie)) {
            return;
        }
        JSONArray params = new JSONArray();
        JSONObject request = new JSONObject();
        try {
            JSONObject item = new JSONObject();
            // The item is started before the id checks, so a missing response id or timer id drops
            // the whole report even after this put.
            item.put("recommendOrder", recommendApiInfo.recommendOrder);
            if (TextUtils.isEmpty(recommendApiInfo.recommendResponseId)) {
                return;
            }
            if (TextUtils.isEmpty(recommendApiInfo.timerId)) {
                return;
            }
            // The timer id is required, but a missing measure id is sent as an empty string, so
            // the key is always present.
            if (TextUtils.isEmpty(recommendApiInfo.measureId)) {
                item.put("measureId", "");
            } else {
                item.put("measureId", recommendApiInfo.measureId);
            }
            item.put("timerId", recommendApiInfo.timerId);
            item.put("mediaId", recommendApiInfo.mediaId);
            item.put("serviceId", recommendApiInfo.serviceId);
            item.put("cid", recommendApiInfo.cid);
            item.put("recommendMethodId", recommendApiInfo.recommendMethodId);
            JSONArray visibleItems = new JSONArray();
            visibleItems.put(item);
            JSONObject param = new JSONObject();
            // Resulting shape:
            // {"requestKind":7,"inputData":{"param":[{"start":1,"frameId":…,"groupId":…,"visibleItems":[{…item…}]}]}}.
            param.put("start", 1);
            param.put("frameId", recommendApiInfo.frameId);
            param.put("groupId", recommendApiInfo.groupId);
            param.put("visibleItems", visibleItems);
            params.put(param);
            request.put("requestKind", 7);
            JSONObject inputData = new JSONObject();
            inputData.put("param", params);
            request.put("inputData", inputData);
        } catch (JSONException e) {
            // A JSON failure ends the work before any URL is built.
            return;
        }
        request.toString();
        // If UTF-8 encoding throws, path keeps this bare value with no query string, and the
        // request is still sent.
        String path = "dmpf/dcm/tagereco/owdrmd/recommendAccept/";
        try {
            // Only the JSON is URL-encoded; the response id is concatenated as is. For example,
            // {"a":1} becomes %7B%22a%22%3A1%7D.
            path = new StringBuffer("dmpf/dcm/tagereco/owdrmd/recommendAccept/")
                    .append("index.do?callback=recReqAcceptReturn&recommendResponseId=" + recommendApiInfo.recommendResponseId + "&params=")
                    .append(URLEncoder.encode(request.toString(), "UTF-8")).toString();
        } catch (UnsupportedEncodingException e) {
        }
        String uri = ServerBase.point(new StringBuffer("https://service.example/").append(path).toString());
        HttpsURLConnection httpsURLConnection = null;
        try {
            // Firebase Performance wraps the connection so the request is timed; a non-HTTPS
            // connection fails the cast and lands in the outer catch.
            HttpsURLConnection connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(new URL(uri).openConnection());
            try {
                connection.setDoOutput(false);
                connection.setRequestMethod("GET");
                // Read and connect each allow 40 seconds.
                connection.setReadTimeout(40000);
                connection.setConnectTimeout(40000);
                // Redirects are not followed, so a 3xx code falls into the non-error branch below.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestProperty("Expect", "100-continue");
                connection.setRequestProperty("User-Agent", api.ApiRequest.userAgent);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Accept-Charset", "UTF-8");
                connection.setRequestProperty("cookie", new StringBuffer(cookie).toString());
                // When SdkUtils.checkConnection rejects the connection, it is closed before any
                // request is made.
                if (!SdkUtils.checkConnection(context, connection)) {
                    connection.disconnect();
                    return;
                }
                // getResponseCode sends the request and blocks until the status line arrives.
                int responseCode = connection.getResponseCode();
                // Integer division groups the codes: 404/100 is 4 and 503/100 is 5, so they open
                // the error stream, while 200 or 302 open the input stream.
                if (responseCode / 100 == 4 || responseCode / 100 == 5) {
                    connection.getErrorStream();
                } else {
                    connection.getInputStream();
                }
                String.valueOf(responseCode);
                connection.disconnect();
            } catch (Exception e) {
                // Exceptions close the connection and are swallowed; other Throwables are closed
                // and rethrown below.
                httpsURLConnection = connection;
                if (httpsURLConnection != null) {
                    httpsURLConnection.disconnect();
                }
            } catch (Throwable th) {
                httpsURLConnection = connection;
                if (httpsURLConnection != null) {
                    httpsURLConnection.disconnect();
                }
                throw th;
            }
        } catch (Exception e) {
        }
    }

    public final void c() {
    }
}
