package app.base.core.common.util;

import android.app.Activity;

import app.widget.DeepLinkHandler;

/** Links the old account screens open for one account. */
public final class LinkUtil {
    private LinkUtil() {
    }

    /**
     * Opens link (with its analytics parameter) for the account with row id accountId: the account
     * is kept as the deep link's account (DeepLinkHandler.deepLinkAccountId) while the link opens.
     */
    public static boolean openAccountLink(Activity activity, String link, String faParameter, long accountId) {
        DeepLinkHandler.deepLinkAccountId = accountId;
        return DeepLinkHandler.openUrl(activity, link, faParameter);
    }
}
