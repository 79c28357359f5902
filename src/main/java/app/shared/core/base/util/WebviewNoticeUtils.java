package app.shared.core.base.util;

import android.content.Context;

import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * Records on the account when a web-view notice was shown to it (open point: what reads the time
 * back is not in the tree).
 */
public final class WebviewNoticeUtils {
    private WebviewNoticeUtils() {
    }

    public static void markDisplayed(Context context, AccountStorage account) {
        if (account != null) {
            account.putFlag(context, "webviewNoticeDisplayDate", System.currentTimeMillis());
        }
    }
}
