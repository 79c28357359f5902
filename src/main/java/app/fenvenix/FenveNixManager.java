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
import analytics2.FenveNix;
import analytics2.FenveNixStore;
import analytics2.ResultCallback;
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
        AuthSdk.pendingCallback = callback;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> cookies = new HashMap<>();
                int result = -1;
                if (fenveNix != null) {
                    try {
                        JSONObject body = new JSONObject();
                        AuthUtils.putStringIfNotNull(body, "rp_otp", fenveNix.otp);
                        AuthUtils.putStringIfNotNull(body, "rp_auth_state", fenveNix.authState);
                        HttpURLConnection conn = HttpsConnections.openHttpsConnection(Uri.parse(url));
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "application/json");
                        conn.setDoOutput(true);
                        OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8);
                        writer.write(body.toString());
                        writer.flush();
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream in = conn.getInputStream();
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
                        conn.disconnect();
                    } catch (Exception ex) {
                        cookies.clear();
                        result = -1;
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
