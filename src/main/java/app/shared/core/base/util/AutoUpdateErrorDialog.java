package app.shared.core.base.util;

import android.app.Activity;

import java.util.List;

import jp.co.ixvano.mydocomo.gson.AccountFlags;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * The notice that automatic updates failed for some accounts: the host builds its message (one
 * line per account) and AutoUpdateErrorMessageTask shows it under the tag "auto_update_error".
 * While the app lock holds the key store, the message waits (requestUnlock keeps the tag).
 */
public class AutoUpdateErrorDialog {
    public final Activity activity;
    public final List<AccountStorage> accounts;
    public final AccountFlags flags;
    public StringBuilder message;
    public String pendingTag;

    public AutoUpdateErrorDialog(Activity activity, List<AccountStorage> accounts, AccountFlags flags) {
        this.activity = activity;
        this.accounts = accounts;
        this.flags = flags;
    }

    public void requestUnlock(String tag) {
        this.pendingTag = tag;
    }

    /** The shown notice was closed: it is not waiting any more. */
    public void onDialogResult(String key, int code) {
        this.pendingTag = null;
    }
}
