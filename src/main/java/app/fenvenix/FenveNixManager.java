package app.fenvenix;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import analytics2.AuthSdk;
import analytics2.AuthUtils;
import analytics2.AuthorizationResponse;
import analytics2.FenveNix;
import analytics2.FenveNixStore;
import analytics2.ResultCallback;
import analytics2.RpPreferences;
import app.widget.ServerBase;
import net.evnodor.HttpsConnections;

/**
 * The app's entry to the sign-in SDK's stored RP cookies. getInstance keeps the application
 * context the SDK calls run with; refreshFenveNixOtp trades an account's stored one-time
 * password for fresh cookies.
 */
public final class FenveNixManager {
    public static Context appContext;
    private static FenveNixManager instance;

    private FenveNixManager() {
    }

    public static synchronized FenveNixManager getInstance(Context context) {
        if (instance == null) {
            instance = new FenveNixManager();
            appContext = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * Posts the account's stored OTP and auth state to url in the background. The callback gets 0
     * with the answer's domain-to-cookie map, or -1 with an empty map when nothing is stored for
     * the id or the refresh fails. It waits as the SDK's pending callback, so a cancelPending
     * before the answer gives it -5 and the late answer is dropped.
     */
    public static void refreshFenveNixOtp(final String id, final String url, final ResultCallback callback) {
        final FenveNix fenveNix = FenveNixStore.getInstance(appContext).getCookie(id);
        JSONObject body = null;
        if (fenveNix != null) {
            body = new JSONObject();
            AuthUtils.putStringIfNotNull(body, "rp_otp", fenveNix.otp);
            AuthUtils.putStringIfNotNull(body, "rp_auth_state", fenveNix.authState);
        }
        post(url, body, callback);
    }

    /**
     * Trades the code the sign-in screen returned for the relying party's cookies: posts it with
     * the PKCE verifier and service key of the sign-in record (AuthSdk.updateAuthResponse) to url
     * (the value-return rule URL). The callback gets the answer as refreshFenveNixOtp's does.
     */
    public static void getFenveNix(final String code, final String url, final ResultCallback callback) {
        AuthorizationResponse response = RpPreferences.getInstance(appContext).getRpInfo().authResponse;
        JSONObject body = null;
        if (response != null && code != null && code.equals(response.authorizationCode)) {
            body = new JSONObject();
            AuthUtils.putStringIfNotNull(body, "code", code);
            AuthUtils.putStringIfNotNull(body, "code_verifier", response.request.codeVerifier);
            AuthUtils.putStringIfNotNull(body, "client_id", response.request.clientId);
        }
        post(url, body, callback);
    }

    /** Posts body (none: -1 at once) and hands the answer's domain-to-cookie map to callback. */
    private static void post(final String url, final JSONObject body, final ResultCallback callback) {
        AuthSdk.pendingCallback = callback;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> cookies = new HashMap<>();
                int result = -1;
                if (body != null) {
                    HttpURLConnection conn = null;
                    InputStream in = null;
                    try {
                        conn = HttpsConnections.openHttpsConnection(Uri.parse(ServerBase.point(url)));
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "application/json");
                        conn.setDoOutput(true);
                        OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8);
                        writer.write(body.toString());
                        writer.flush();
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            in = conn.getInputStream();
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                            AuthUtils.closeQuietly(in);
                            JSONObject answer = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
                            for (Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
                                String domain = keys.next();
                                cookies.put(domain, answer.getString(domain));
                            }
                            result = 0;
                        }
                    } catch (Exception ex) {
                        cookies.clear();
                        result = -1;
                    } finally {
                        if (in != null) {
                            AuthUtils.closeQuietly(in);
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
                final int resultCode = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (AuthSdk.pendingCallback != callback) {
                            return;
                        }
                        AuthSdk.pendingCallback = null;
                        callback.onResult(resultCode, cookies);
                    }
                });
            }
        }).start();
    }
}
