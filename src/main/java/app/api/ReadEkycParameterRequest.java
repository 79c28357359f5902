/*
 * Builds a JSON POST to EndpointPaths.readEkycParameterPath on the ServerAddress host, with a
 * caller-supplied body, its declared length and an API key, and holds a ReadJpkiSession.
 * getHeaders returns single-value lists for length, type, host, API key and Connection: close,
 * after passing the map to BaseRequest.iterateLists. No Cookie header is ever added.
 */
package app.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import analytics3.EndpointPaths;
import analytics3.ServerAddress;
import app.datausage.BaseRequest;

public final class ReadEkycParameterRequest implements HttpRequest {

    public final String apiKey;

    public final String body;

    public final int contentLength;

    public final ReadJpkiSession session;

    /**
     * contentLength is trusted as passed, so a caller changing the body must also pass its new
     * byte length.
     */
    public ReadEkycParameterRequest(ReadJpkiSession readJpkiSession, int contentLength, String apiKey, String body) {
        this.session = readJpkiSession;
        this.contentLength = contentLength;
        this.apiKey = apiKey;
        this.body = body;
    }

    @Override
    public final HashMap getHeaders() {
        HashMap hashMap = new HashMap();
        hashMap.put("Content-Length", Collections.singletonList(Integer.toString(this.contentLength)));
        hashMap.put("Content-Type", Collections.singletonList("application/json"));
        hashMap.put("HOST", Collections.singletonList(ServerAddress.getHost()));
        hashMap.put("X-ALD-API-KEY", Collections.singletonList(this.apiKey));
        hashMap.put("Connection", Collections.singletonList("close"));
        // Throws NullPointerException when session is null, so a request without a session fails
        // here and not later.
        this.session.getClass();
        BaseRequest.iterateLists(hashMap);
        return hashMap;
    }

    @Override
    public final boolean hasRequiredHeaders(Map map) {
        // The result is true only when the map holds a null key, Date and Content-Type together.
        return map.containsKey(null) && map.containsKey("Date") && map.containsKey("Content-Type");
    }

    @Override
    public final String getUrl() {
        // Scheme, host, port suffix and path are joined directly, with no separator added between
        // them.
        return ServerAddress.scheme + ServerAddress.getHost() + ServerAddress.getPortSuffix() + EndpointPaths.readEkycParameterPath;
    }

    @Override
    public final String getBody() {
        return this.body;
    }
}
