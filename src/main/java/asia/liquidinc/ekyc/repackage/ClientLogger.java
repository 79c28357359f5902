/*
 * Uploads the analytics tracker's JSON to the client_logs endpoint with the request token, API
 * version and user agent as headers; without a token nothing is sent. The sender must be assigned
 * before sendLogs is called, since the constructor leaves it unset.
 */
package asia.liquidinc.ekyc.repackage;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public final class ClientLogger {
    public final EmptyGuard client;
    public final RequestFactory logBuilder;
    public HttpClient sender;

    public ClientLogger(EmptyGuard emptyGuard, RequestFactory requestFactory) {
        this.logBuilder = requestFactory;
        this.client = emptyGuard;
    }

    public final void sendLogs(String token, String userAgent, AnalyticsTracker analyticsTracker) throws JsonParseException2, JsonBuildException, IOException {
        // TextUtils.isEmpty treats a null token like an empty one.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        List asList = Arrays.asList(new HttpHeader("X-Ekyc-Request-Token", token), new HttpHeader("X-Ekyc-Api-Version", "1.0.0"), new HttpHeader("User-Agent", userAgent));
        String body;
        try {
            body = analyticsTracker.toJson();
        } catch (JSONException e) {
            // Serialization fails before any request is built, so nothing partial is sent.
            throw new JsonParseException2(e);
        }
        HttpRequest httpRequest = new HttpRequest("/client_logs");
        httpRequest.method = 1;
        httpRequest.doOutput = true;
        httpRequest.doInput = true;
        // Arrays.asList is fixed-size, so the headers are copied into an ArrayList before the
        // content type is appended.
        ArrayList arrayList = new ArrayList(asList);
        arrayList.add(new HttpHeader("Content-Type", "application/json"));
        httpRequest.headers = arrayList;
        httpRequest.body = body;
        this.sender.execute(httpRequest);
    }
}
