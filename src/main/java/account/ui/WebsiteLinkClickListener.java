/*
 * Click handler for the settings screen's website row that passes a menu item to the host, then
 * opens the website link.
 */
package account.ui;

import android.view.View;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;

/**
 * Webサイトリンクのクリック処理
 */
public final class WebsiteLinkClickListener implements View.OnClickListener {
    public final AppSettingsFragment owner;

    public WebsiteLinkClickListener(final AppSettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(final View v) {
        AppSettingsFragment owner = this.owner;
        // AppSettingsFragment attaches this listener only after the website link passes
        // validation, so appSettings is not checked for null here.
        if (AppUtils.tryAcquireFlag(owner.getContext(), true)) {
            return;
        }
        // updateColorMode does nothing when the fragment has no listener, but the link still
        // opens.
        AppSettingsFragment.updateColorMode(owner, 9);
        DeepLinkHandler.openLinkPattern(owner.getContext(), owner.appSettings.getAppSettings().getMydocomoWebsiteLink());
    }
}
