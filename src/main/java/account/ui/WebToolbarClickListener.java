/*
 * Handles the web screen's toolbar buttons, with actionType choosing the button. The values are
 * reload after a network error (0), app menu (1), back (2), forward (3), reload (4) and share (any
 * other value). Each branch reads and changes WebViewFragment state directly. Each also calls
 * AppUtils.tryAcquireFlag and acts only when it returns false; the one exception is case 1's error
 * refresh, which runs before that check.
 */
package account.ui;

import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import app.util2.AppUtils;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.activity.WebViewActivity;

public final class WebToolbarClickListener implements View.OnClickListener {
    public final int actionType;
    public final WebViewFragment host;

    public WebToolbarClickListener(WebViewFragment host, int actionType) {
        this.actionType = actionType;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        final WebViewFragment host = this.host;
        AnalyticsTracker analytics;
        switch (actionType) {
            case 0:
                // Reload after a network error
                if (!AppUtils.tryAcquireFlag(host.getContext(), false)) {
                    analytics = AnalyticsTracker.INSTANCE;
                    analytics.logEvent("ct", "fa_label", AppUtils.normalizeAndJoin("ct_webview_network_error_reload"));
                    analytics.logEvent("application", "fa_action", "ct_webview_home");
                    // The reload button stays disabled while the page reloads. It is enabled again
                    // at once only if startManualUpdate returns false.
                    host.reloadButton.setEnabled(false);
                    host.reloadPage();
                    if (!host.startManualUpdate()) {
                        host.reloadButton.setEnabled(true);
                    }
                }
                break;
            case 1:
                // Error refresh
                if (host.isErrorShown()) {
                    // With no forward history, navigatedBack and sPendingReturn are set before the
                    // delayed reload.
                    if (!host.webView.canGoForward()) {
                        host.navigatedBack = true;
                        host.sPendingReturn = true;
                    }
                    host.reloadDelayed(true);
                }
                // The host activity must be a WebViewActivity; any other host throws
                // ClassCastException.
                WebViewActivity activity = (WebViewActivity) host.getActivity();
                // App menu
                if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                    analytics = AnalyticsTracker.INSTANCE;

                    analytics.logCtWebviewHome("ct_webview_app_menu");
                    activity.openPopUpMenu(false);

                    FragmentManager fragmentManager = activity.getSupportFragmentManager();

                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // Every visible HomeFragment is hidden in one transaction, which is committed
                    // even when none was found.
                    List<Fragment> fragments = fragmentManager.getFragments();
                    if (fragments != null) {

                        for (Fragment currentFragment : fragments) {
                            if (currentFragment != null && currentFragment instanceof HomeFragment) {
                                if (currentFragment.isVisible()) {
                                    ft.hide(currentFragment);
                                }
                            }
                        }
                    }
                    ft.commit();
                }
                break;
            case 2:
                // Back
                if (!AppUtils.tryAcquireFlag(host.getContext(), true)) {
                    // A disabled button ends the click here, after tryAcquireFlag has already been
                    // called.
                    if (!host.backButton.isEnabled()) {
                        return;
                    }
                    // On the main page back does nothing. The nav buttons are refreshed only when
                    // goBackIfPossible reports a move.
                    if (!host.isMainPage() && host.goBackIfPossible()) {
                        host.updateNavButtons();
                    }
                }
                break;
            case 3:
                // Forward
                if (!AppUtils.tryAcquireFlag(host.getContext(), true)) {
                    if (!host.forwardButton.isEnabled()) {
                        return;
                    }
                    if (host.webView != null && host.webView.canGoForward()) {
                        host.webView.goForward();
                        host.updateNavButtons();
                    }
                }
                break;
            case 4:
                // Reload
                if (host.reloadButton.isEnabled()) {
                    if (AppUtils.tryAcquireFlag(host.getContext(), false)) {
                        return;
                    }
                    host.reloadButton.setEnabled(false);
                    AnalyticsTracker.INSTANCE.logCtWebviewHome("ct_webview_update");
                    host.reloadPage();
                    if (!host.startManualUpdate()) {
                        host.reloadButton.setEnabled(true);
                        AppUtils.resetFlagDelayed(host.getContext());
                    }
                }
                break;
            default:
                // Share
                if (!AppUtils.tryAcquireFlag(host.getContext(), true) && host.homeButton.isEnabled()) {
                    AnalyticsTracker.INSTANCE.logCtWebviewHome("ct_webview_share");
                    PopupMenu share = new PopupMenu(host.getActivity().getApplicationContext(), view);
                    share.getMenuInflater().inflate(R.menu.web_layout_share_action, share.getMenu());
                    share.show();
                    share.setOnMenuItemClickListener(new WebPopupMenuListener(WebToolbarClickListener.this));
                }
                break;
        }
    }
}
