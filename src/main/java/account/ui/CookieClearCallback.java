/*
 * Handles the Boolean delivered after cookies are cleared, using the owning settings fragment's
 * view and context. It either shows a retry message and logs two events, or restores the login
 * buttons.
 */
package account.ui;

import android.os.SystemClock;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import androidx.fragment.app.Fragment;

import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.R;
import toast.IntentRetryAction;

/**
 * Cookie削除結果の処理
 */
public final class CookieClearCallback implements ValueCallback {
    public final AppSettingsFragment fragment;

    public CookieClearCallback(final AppSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceiveValue(final Object value) {
        final Boolean hasCookie = (Boolean) value;
        final Fragment fragment = this.fragment;
        final View rootView = fragment.requireView();
        // The retry path runs when no cookies remain or the value is true; a null value throws on
        // unboxing only when cookies still exist. Cookies remaining with false blocks the calling
        // thread one second, then shows login.
        if (!CookieManager.getInstance().hasCookies() || hasCookie) {
            IntentRetryAction builder = new IntentRetryAction(fragment.requireContext());
            builder.message = fragment.requireContext().getString(R.string.retry);
            builder.show(0);
            AnalyticsTracker firebase = AnalyticsTracker.INSTANCE;
            firebase.logEvent("ct", "fa_label", "delete_Cookie");
            firebase.logEvent("application", "fa_action", "ct_app_setting");
        } else {
            SystemClock.sleep(1000L);
            AppSettingsFragment.showLoginButtons(rootView);
        }
    }
}
