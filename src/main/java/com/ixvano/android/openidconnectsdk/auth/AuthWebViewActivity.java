package com.ixvano.android.openidconnectsdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The sign-in page shown in a WebView (DelegatingWebViewClient's mode 2 owner): a load that
 * reaches the sign-in redirect URI ends the screen and hands that URI back, as RedirectActivity
 * hands back the browser's redirect. Open point: nothing in the app starts this screen yet, so
 * who sets redirectUri (the sign-in request's redirect URI) is unknown.
 */
public class AuthWebViewActivity extends Activity {
    public Uri redirectUri;

    /** True when url is the redirect: its URI goes back as the result data and the screen ends. */
    public static boolean handleUrl(AuthWebViewActivity activity, String url) {
        if (activity.redirectUri == null || url == null || !url.startsWith(activity.redirectUri.toString())) {
            return false;
        }
        Intent result = new Intent();
        result.setData(Uri.parse(url));
        activity.setResult(RESULT_OK, result);
        activity.finish();
        return true;
    }
}
