/*
 * Sends a UX log body as JSON to the /ux_logs path. The client targets the request's label, and
 * the headers carry the request token, a fixed API version and the given key as User-Agent.
 */
package asia.liquidinc.ekyc.repackage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class UxLogUploader {
    public final RequestFactory api;
    public final EmptyGuard config;

    public UxLogUploader(EmptyGuard emptyGuard, RequestFactory requestFactory) {
        this.api = requestFactory;
        this.config = emptyGuard;
    }

    /**
     * Errors from building or sending the request propagate as JsonBuildException or IOException;
     * nothing is retried here.
     */
    public final void sendUxLog(RequestInfo requestInfo) throws JsonBuildException, IOException {
        NameKey nameKey;
        HttpClient httpClient = new HttpClient((nameKey = requestInfo.request).label, this.config);
        RequestFactory requestFactory = this.api;
        List<HttpHeader> headerPairs = Arrays.asList(new HttpHeader[]{new HttpHeader("X-Ekyc-Request-Token", nameKey.token), new HttpHeader("X-Ekyc-Api-Version", "1.0.0"),
                new HttpHeader("User-Agent", requestInfo.key)});
        String body = requestInfo.value;
        requestFactory.getClass();
        HttpRequest httpRequest = new HttpRequest("/ux_logs");
        httpRequest.method = 1;
        // Both input and output are enabled so the body can be written and the response read.
        httpRequest.doInput = true;
        httpRequest.doOutput = true;
        // The headers are copied into an ArrayList because Arrays.asList returns a fixed-size
        // list, which would reject adding the Content-Type header.
        ArrayList<HttpHeader> headers = new ArrayList<>(headerPairs);
        headers.add(new HttpHeader("Content-Type", "application/json"));
        httpRequest.headers = headers;
        httpRequest.body = body;
        httpClient.execute(httpRequest);
    }
}
