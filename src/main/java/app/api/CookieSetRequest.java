/*
 * Builds a JSON POST whose URL joins the scheme, the ServerPrefix default host, an optional port
 * and UserInfoPath.userInfoPath, and sends a caller-supplied body and length. getHeaders fills
 * single-value lists for length, type, host, a cookie from AppUtils.getCookie2 and Connection:
 * close, then passes the map to BaseRequest.iterateLists. No API key header is sent, and
 * hasRequiredHeaders applies the same null-key, Date and Content-Type test as the other requests.
 */
package app.api;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import analytics3.AppUtils;
import analytics3.EnvConfig;
import analytics3.ServerPrefix;
import analytics3.UserInfoPath;
import app.datausage.BaseRequest;

public final class CookieSetRequest implements HttpRequest {

    public final EkycSession session;

    public final String body;

    public final int contentLength;

    /**
     * contentLength is taken as passed and is not derived from body, so the two must agree when
     * the object is built.
     */
    public CookieSetRequest(EkycSession ekycSession, int contentLength, String body) {
        this.session = ekycSession;
        this.contentLength = contentLength;
        this.body = body;
    }

    @Override
    public final HashMap getHeaders() {
        HashMap hashMap = new HashMap();
        hashMap.put("Content-Length", Collections.singletonList(Integer.toString(this.contentLength)));
        hashMap.put("Content-Type", Collections.singletonList("application/json"));
        hashMap.put("HOST", Collections.singletonList(ServerPrefix.getDefaultHost()));
        // The cookie is looked up for a constant cookie-set URL and the default host on every
        // getHeaders call, so it reflects whatever AppUtils.getCookie2 returns at that moment.
        hashMap.put("Cookie", Collections.singletonList(AppUtils.getCookie2("https://example.com/aif/pub/rpapl/v1.0/rpcookieset", ServerPrefix.getDefaultHost())));
        hashMap.put("Connection", Collections.singletonList("close"));
        // Throws NullPointerException when session is null, before BaseRequest.iterateLists sees
        // the map.
        this.session.getClass();
        BaseRequest.iterateLists(hashMap);
        return hashMap;
    }

    @Override
    public final boolean hasRequiredHeaders(Map map) {
        return map.containsKey(null) && map.containsKey("Date") && map.containsKey("Content-Type");
    }


    @Override
    public final String getUrl() {
        // The builder is appended in a fixed order: scheme, then host, then the port suffix, then
        // the path.
        StringBuilder builder = new StringBuilder().append(ServerPrefix.scheme).append(ServerPrefix.getDefaultHost());
        int environment = EnvConfig.environment;
        AppUtils.getCallerMethodName();
        // Example: port "8443" gives the suffix ":8443", while a null or empty port gives "" and
        // the host runs straight into the path.
        String port = ServerPrefix.port;
        // the port is only appended when one is configured
        String portSuffix = !app.util2.AppUtils.isNullOrEmpty(port) ? MessageFormat.format(":{0}", port) : "";
        AppUtils.getCallerMethodName();
        return builder.append(portSuffix).append(UserInfoPath.userInfoPath).toString();
    }

    @Override
    public final String getBody() {
        return this.body;
    }
}
