/*
 * Describes one JSON request to the update-online-identification endpoint as a body, a URL and a
 * header map. The caller supplies the session, the body, the body's length, an API key and a trace
 * id, and these values are fixed at construction. Each header value is wrapped in a one-element
 * list.
 */
package app.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import analytics3.EndpointPaths;
import analytics3.ServerAddress;
import app.datausage.BaseRequest;

public final class HttpRequestSpec implements HttpRequest {

    public final String traceUuid;

    public final int contentLength;

    public final String apiKey;

    public final String body;

    public final CardReadingPositionSession session;

    public HttpRequestSpec(CardReadingPositionSession session, int contentLength, String apiKey, String traceUuid, String body) {
        this.session = session;
        this.contentLength = contentLength;
        this.apiKey = apiKey;
        this.traceUuid = traceUuid;
        this.body = body;
    }

    @Override
    public final String getBody() {
        return this.body;
    }

    @Override
    public final String getUrl() {
        // The URL is rebuilt from ServerAddress on every call, so the host and port are read fresh
        // each time.
        return ServerAddress.scheme + ServerAddress.getHost() + ServerAddress.getPortSuffix() + EndpointPaths.updateOnlineIdentificationInfoPath;
    }

    @Override
    public final HashMap getHeaders() {
        HashMap map = new HashMap();
        // Content-Length comes from the constructor value and not from body, so callers must keep
        // the two consistent.
        map.put("Content-Length", Collections.singletonList(Integer.toString(this.contentLength)));
        map.put("Content-Type", Collections.singletonList("application/json"));
        map.put("HOST", Collections.singletonList(ServerAddress.getHost()));
        map.put("X-ALD-API-KEY", Collections.singletonList(this.apiKey));
        map.put("X-TRACE-UUID", Collections.singletonList(this.traceUuid));
        map.put("Connection", Collections.singletonList("close"));
        this.session.getClass();
        BaseRequest.iterateLists(map);
        return map;
    }

    @Override
    public final boolean hasRequiredHeaders(Map map) {
        // A response header map is accepted only if it has all three keys: a null key, Date and
        // Content-Type.
        return map.containsKey(null) && map.containsKey("Date") && map.containsKey("Content-Type");
    }
}
