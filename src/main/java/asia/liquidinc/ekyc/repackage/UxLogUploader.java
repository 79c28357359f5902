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
     * Sends the log body to /ux_logs with the request token, API version and user agent headers.
     */
    public final void sendUxLog(RequestInfo requestInfo) throws JsonBuildException, IOException {
        NameKey nameKey;
        // The client is built from the request's label and this uploader's config.
        HttpClient httpClient = new HttpClient((nameKey = requestInfo.request).label, this.config);
        RequestFactory requestFactory = this.api;
        List<HeaderPair> headerPairs = Arrays.asList(new HeaderPair[]{new HeaderPair("X-Ekyc-Request-Token", nameKey.key), new HeaderPair("X-Ekyc-Api-Version", "1.0.0"),
                new HeaderPair("User-Agent", requestInfo.key)});
        String body = requestInfo.value;
        requestFactory.getClass();
        HttpRequest httpRequest = new HttpRequest("/ux_logs");
        httpRequest.method = 1;
        httpRequest.async = true;
        httpRequest.sendBody = true;
        // Copied because Arrays.asList returns a fixed-size list that rejects add.
        ArrayList<HeaderPair> headers = new ArrayList<>(headerPairs);
        headers.add(new HeaderPair("Content-Type", "application/json"));
        httpRequest.headers = headers;
        httpRequest.body = body;
        httpClient.send(httpRequest);
    }
}
