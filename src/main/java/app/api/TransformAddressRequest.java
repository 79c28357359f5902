/*
 * Builds a JSON POST to EndpointPaths.updateJpkiInfoPath on the ServerAddress host, holding an
 * ApiClientBase as its session. It takes the body, its declared length, a cookie and an API key
 * from the caller. getHeaders fills single-value lists for length, type, host, cookie, API key and
 * Connection: close, then passes the map to BaseRequest.iterateLists before returning it.
 */
package app.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import analytics3.EndpointPaths;
import analytics3.ServerAddress;
import app.datausage.BaseRequest;

public final class TransformAddressRequest implements HttpRequest {

    public final String apiKey;

    public final String body;

    public final String cookie;

    public final int contentLength;

    public final ApiClientBase session;

    /**
     * The cookie comes before apiKey in this parameter list, unlike CookieApiRequest, so argument
     * order matters at call sites.
     */
    public TransformAddressRequest(ApiClientBase apiClientBase, int contentLength, String cookie, String apiKey, String body) {
        this.session = apiClientBase;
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
        // Cookie is put unconditionally, so a null or empty cookie still produces a Cookie entry
        // holding that value.
        hashMap.put("Cookie", Collections.singletonList(this.cookie));
        hashMap.put("X-ALD-API-KEY", Collections.singletonList(this.apiKey));
        hashMap.put("Connection", Collections.singletonList("close"));
        // Throws NullPointerException when session is null, so headers are not produced without a
        // session.
        this.session.getClass();
        BaseRequest.iterateLists(hashMap);
        return hashMap;
    }

    @Override
    public final boolean hasRequiredHeaders(Map map) {
        // Any map missing the null key, Date or Content-Type gives false.
        return map.containsKey(null) && map.containsKey("Date") && map.containsKey("Content-Type");
    }

    @Override
    public final String getUrl() {
        // Scheme, host, port suffix and path are joined directly, with no separators added.
        return ServerAddress.scheme + ServerAddress.getHost() + ServerAddress.getPortSuffix() + EndpointPaths.updateJpkiInfoPath;
    }

    @Override
    public final String getBody() {
        return this.body;
    }
}
