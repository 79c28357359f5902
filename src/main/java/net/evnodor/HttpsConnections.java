/*
 * Opens HTTPS connections with fixed settings: the URI must be non-null with the scheme https, the
 * connection is wrapped by Firebase Performance instrumentation, both timeouts are 180 seconds and
 * redirects are not followed.
 */
package net.evnodor;

import android.net.Uri;

import analytics2.AuthUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

public abstract class HttpsConnections {
    public static final int READ_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(180);
    public static final int CONNECT_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(180);

    public static HttpURLConnection openHttpsConnection(Uri url) throws IOException {
        AuthUtils.checkNotNull("url must not be null", url);
        // The comparison is case-sensitive, so a null scheme or "HTTPS" is rejected.
        AuthUtils.checkArgument("only https connections are permitted", "https".equals(url.getScheme()));
        URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(url.toString()).openConnection());
        HttpURLConnection httpUrlConnection = (HttpURLConnection) urlConnection;
        httpUrlConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        httpUrlConnection.setReadTimeout(READ_TIMEOUT_MS);
        // With redirects off, 3xx responses come back to the caller unchanged.
        httpUrlConnection.setInstanceFollowRedirects(false);
        return httpUrlConnection;
    }
}
