package app.util2;

import android.net.Uri;

import java.util.regex.Pattern;

/**
 * One white-list entry as UrlWhiteList.parseUrlPatterns splits it: scheme, domain, port, path and
 * query. A part that is null or "*" matches anything; a domain "*.x" matches x and its subdomains.
 */
public final class UrlPattern {
    private final Pattern scheme;
    private final Pattern host;
    private final Integer port;
    private final Pattern path;
    private final Pattern query;

    public UrlPattern(String scheme, String host, String port, String path, String query) {
        this.scheme = scheme == null || "*".equals(scheme) ? null
                : Pattern.compile(UrlWhiteList.toUrlRegex(scheme, false), Pattern.CASE_INSENSITIVE);
        if (host == null || "*".equals(host)) {
            this.host = null;
        } else if (host.startsWith("*.")) {
            this.host = Pattern.compile("([a-z0-9.-]*\\.)?" + UrlWhiteList.toUrlRegex(host.substring(2), false),
                    Pattern.CASE_INSENSITIVE);
        } else {
            this.host = Pattern.compile(UrlWhiteList.toUrlRegex(host, false), Pattern.CASE_INSENSITIVE);
        }
        this.port = port == null || "*".equals(port) ? null : Integer.valueOf(port);
        this.path = path == null || "/*".equals(path) ? null : Pattern.compile(UrlWhiteList.toUrlRegex(path, true));
        this.query = query == null || "*".equals(query) ? null : Pattern.compile(UrlWhiteList.toUrlRegex(query, true));
    }

    public boolean matches(Uri uri) {
        try {
            return (scheme == null || scheme.matcher(uri.getScheme()).matches())
                    && (host == null || host.matcher(uri.getHost()).matches())
                    && (port == null || port.intValue() == uri.getPort())
                    && (path == null || path.matcher(uri.getPath()).matches())
                    && (query == null || query.matcher(uri.getQuery()).matches());
        } catch (Exception e) {
            // a part the URL lacks (null) does not match a pattern that names it
            return false;
        }
    }
}
