/*
 * Builds a JSON POST to EndpointPaths.recoveryDAccountPath. The request serializes its own body
 * instead of taking a ready-made one. The constructor converts the RequestParam to JSON once and
 * derives Content-Length from its UTF-8 byte count, so body and length always agree. getHeaders
 * then adds host, API key and Connection: close, and passes the map to BaseRequest.iterateLists.
 */
package app.api;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiRecoveryDAccountStructure;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import analytics3.EndpointPaths;
import analytics3.ServerAddress;
import app.datausage.BaseRequest;
import json.JsonConverter;

public final class RecoveryAccountRequest implements HttpRequest {

    public final String apiKey;

    public final String body;

    public final int contentLength;

    public final RecoveryAccountSession session;

    public RecoveryAccountRequest(RecoveryAccountSession recoveryAccountSession, DimJpkiRecoveryDAccountStructure.RequestParam requestParam, String apiKey) {
        this.session = recoveryAccountSession;
        this.apiKey = apiKey;
        // Serialized once at construction, so later changes to requestParam do not reach body or
        // contentLength.
        String json = new JsonConverter().toJson(requestParam);
        this.body = json;
        // Bytes, not characters: ten ASCII characters plus one 3-byte UTF-8 character make 11
        // chars but a length of 13.
        this.contentLength = json.getBytes(StandardCharsets.UTF_8).length;
    }

    @Override
    public final HashMap getHeaders() {
        HashMap hashMap = new HashMap();
        hashMap.put("Content-Length", Collections.singletonList(Integer.toString(this.contentLength)));
        hashMap.put("Content-Type", Collections.singletonList("application/json"));
        hashMap.put("HOST", Collections.singletonList(ServerAddress.getHost()));
        hashMap.put("X-ALD-API-KEY", Collections.singletonList(this.apiKey));
        hashMap.put("Connection", Collections.singletonList("close"));
        // Throws NullPointerException when session is null, before any header map is returned.
        this.session.getClass();
        BaseRequest.iterateLists(hashMap);
        return hashMap;
    }

    @Override
    public final boolean hasRequiredHeaders(Map map) {
        // True only when a null key, Date and Content-Type are all keys of the map.
        return map.containsKey(null) && map.containsKey("Date") && map.containsKey("Content-Type");
    }

    @Override
    public final String getUrl() {
        // Scheme, host, port suffix and path are concatenated with no separator added here.
        return ServerAddress.scheme + ServerAddress.getHost() + ServerAddress.getPortSuffix() + EndpointPaths.recoveryDAccountPath;
    }

    @Override
    public final String getBody() {
        return this.body;
    }
}
