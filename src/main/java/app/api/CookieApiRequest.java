/*
 * Builds a JSON POST to EndpointPaths.readJpkiParameterPath on the ServerAddress host, carrying a
 * caller-supplied body, its declared length, an API key and an optional cookie. getHeaders builds
 * single-value header lists, adding Cookie only when one is given, and passes the finished map to
 * BaseRequest.iterateLists before returning it. hasRequiredHeaders tests a header map for a null
 * key, Date and Content-Type.
 */
package app.api;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import analytics3.EndpointPaths;
import analytics3.ServerAddress;
import app.datausage.BaseRequest;

public final class CookieApiRequest implements HttpRequest {

    public final String apiKey;

    public final String body;

    public final String cookie;

    public final int contentLength;

    public final ReadEkycSession session;

    /**
     * contentLength is stored as given and is not computed from body, so the caller must pass the
     * byte length that matches body.
     */
    public CookieApiRequest(ReadEkycSession readEkycSession, int contentLength, String apiKey, String cookie, String body) {
        this.session = readEkycSession;
        this.contentLength = contentLength;
        this.apiKey = apiKey;
        this.cookie = cookie;
        this.body = body;
    }

    @Override
    public final HashMap getHeaders() {
        HashMap hashMap = new HashMap();
        hashMap.put("Content-Length", Collections.singletonList(Integer.toString(this.contentLength)));
        hashMap.put("Content-Type", Collections.singletonList("application/json"));
        hashMap.put("HOST", Collections.singletonList(ServerAddress.getHost()));
        hashMap.put("X-ALD-API-KEY", Collections.singletonList(this.apiKey));
        String cookie = this.cookie;
        // A null or empty cookie leaves the Cookie header out entirely instead of sending an empty
        // value.
        if (!TextUtils.isEmpty(cookie)) {
            hashMap.put("Cookie", Collections.singletonList(cookie));
        }
        hashMap.put("Connection", Collections.singletonList("close"));
        // Throws NullPointerException when session is null, so headers are only returned for a
        // request that has a session.
        this.session.getClass();
        BaseRequest.iterateLists(hashMap);
        return hashMap;
    }

    @Override
    public final boolean hasRequiredHeaders(Map map) {
        // All three keys must be present, so a map lacking any one of them yields false.
        return map.containsKey(null) && map.containsKey("Date") && map.containsKey("Content-Type");
    }

    @Override
    public final String getUrl() {
        // The parts are joined with no separator added here, so each value from ServerAddress and
        // EndpointPaths must carry its own punctuation.
        return ServerAddress.scheme + ServerAddress.getHost() + ServerAddress.getPortSuffix() + EndpointPaths.readJpkiParameterPath;
    }

    @Override
    public final String getBody() {
        return this.body;
    }
}
