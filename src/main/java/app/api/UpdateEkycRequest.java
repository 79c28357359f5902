/*
 * Builds a JSON POST to EndpointPaths.updateEkycInfoPath on the ServerAddress host for an
 * UpdateEkycSession, sending a caller-given body, declared length, cookie and API key. getHeaders
 * fills single-value lists for length, type, host, cookie, API key and Connection: close, then
 * passes the map to BaseRequest.iterateLists and returns it.
 */
package app.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import analytics3.EndpointPaths;
import analytics3.ServerAddress;
import app.datausage.BaseRequest;

public final class UpdateEkycRequest implements HttpRequest {

    public final String apiKey;

    public final String body;

    public final String cookie;

    public final int contentLength;

    public final UpdateEkycSession session;

    /**
     * The cookie precedes apiKey in this parameter list, and contentLength is trusted as given
     * rather than measured from body.
     */
    public UpdateEkycRequest(UpdateEkycSession updateEkycSession, int contentLength, String cookie, String apiKey, String body) {
        this.session = updateEkycSession;
        this.contentLength = contentLength;
        this.cookie = cookie;
        this.apiKey = apiKey;
        this.body = body;
    }

    @Override
    public final HashMap getHeaders() {
        HashMap hashMap = new HashMap();
        hashMap.put("Content-Length", Collections.singletonList(Integer.toString(this.contentLength)));
        hashMap.put("Content-Type", Collections.singletonList("application/json"));
        hashMap.put("HOST", Collections.singletonList(ServerAddress.getHost()));
        // Added even when cookie is null or empty, so the Cookie key is always present in the
        // returned map.
        hashMap.put("Cookie", Collections.singletonList(this.cookie));
        hashMap.put("X-ALD-API-KEY", Collections.singletonList(this.apiKey));
        hashMap.put("Connection", Collections.singletonList("close"));
        // Throws NullPointerException when session is null, stopping header building for a request
        // without a session.
        this.session.getClass();
        BaseRequest.iterateLists(hashMap);
        return hashMap;
    }

    @Override
    public final boolean hasRequiredHeaders(Map map) {
        // True only when a null key, Date and Content-Type all appear as keys.
        return map.containsKey(null) && map.containsKey("Date") && map.containsKey("Content-Type");
    }

    @Override
    public final String getUrl() {
        // The URL is the plain concatenation of scheme, host, port suffix and path.
        return ServerAddress.scheme + ServerAddress.getHost() + ServerAddress.getPortSuffix() + EndpointPaths.updateEkycInfoPath;
    }

    @Override
    public final String getBody() {
        return this.body;
    }
}
