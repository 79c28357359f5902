package app.widget;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The setting that says which server the app's URLs (UrlTable's apiUrls, dialogErrorUrls and
 * webUrls) point at: the system property {@link #PROPERTY}, for example
 * "https://127.0.0.1:8443", set by the tests and the start command. With it set, the scheme and
 * host of every absolute URL are replaced by it and the path is kept. URLs written with a fixed
 * IP address are never called as written: without the setting they point at 127.0.0.1.
 */
public final class ServerBase {

    public static final String PROPERTY = "app.server.base";

    private static final Pattern ORIGIN = Pattern.compile("^https?://([^/:?#]+)(:\\d+)?");

    private static final Pattern IP_ADDRESS = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");

    private ServerBase() {
    }

    /**
     * The hosts the app keeps sign-in cookies for (AuthSdkActivity.getDomains): with the setting
     * every one of them is this machine, so the list is the setting's one host (host:port, the
     * authority the requests carry); without it the list as given.
     */
    public static String[] hosts(String[] domains) {
        String base = System.getProperty(PROPERTY);
        return base == null || base.isEmpty() ? domains : new String[]{java.net.URI.create(base).getRawAuthority()};
    }

    public static String point(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = ORIGIN.matcher(url);
        // Relative paths and host names without a scheme stay as they are.
        if (!matcher.find()) {
            return url;
        }
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) {
            if (!IP_ADDRESS.matcher(matcher.group(1)).matches()) {
                return url;
            }
            base = "https://127.0.0.1";
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + url.substring(matcher.end());
    }
}
