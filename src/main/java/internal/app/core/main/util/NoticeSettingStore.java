package internal.app.core.main.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * The "do not show again" choice of the web-view notices, per account: kept in the account's flags
 * under the notice's page id.
 */
public final class NoticeSettingStore {
    private NoticeSettingStore() {
    }

    public static void saveNotShowAgain(Context context, AccountStorage account, boolean notShowAgain, String pageId) {
        account.putFlag(context, pageId, notShowAgain);
    }

    public static boolean isNotShowAgain(Context context, AccountStorage account, String pageId) {
        try {
            return new JSONObject(account.getFlagsJson(context)).optBoolean(pageId, false);
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }
}
