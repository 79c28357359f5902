package support.device.app.base.common.util;

import android.content.Context;
import android.webkit.WebViewDatabase;

/**
 * Credentials the in-app browser keeps. PasscodeLockAuthenticationActivity drops them before it
 * signs an account in again to reset the app. Open point: which store the callers meant is not
 * named; taken here as the WebView's saved HTTP-authentication user names and passwords.
 */
public final class AnimatorUtils {

    private AnimatorUtils() {
    }

    public static boolean hasStoredCredentials(Context context) {
        return WebViewDatabase.getInstance(context).hasHttpAuthUsernamePassword();
    }

    public static void clearStoredCredentials(Context context) {
        WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
    }
}
