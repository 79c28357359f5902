package app.core.shared.base.util;

import android.content.Context;
import android.text.TextUtils;

import app.widget.PageRouter;

/**
 * Links of notices and menus.
 */
public final class LinkUtils {

    private LinkUtils() {
    }

    /**
     * Whether the link opens a web page outside the app: an http or https URL that names no
     * screen of the app (PageRouter finds no code in it). Screen names and appli_r links stay in
     * the app.
     */
    public static boolean isExternalLink(Context context, String link) {
        if (TextUtils.isEmpty(link) || !(link.startsWith("http://") || link.startsWith("https://"))) {
            return false;
        }
        return TextUtils.isEmpty(PageRouter.extractCode(context, link));
    }
}
