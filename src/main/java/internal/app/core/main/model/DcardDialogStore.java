package internal.app.core.main.model;

import android.content.Context;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * The card dialog's display setting (JSON) of one account, kept in the repository's preferences
 * under the account's key.
 */
public class DcardDialogStore {
    public String json;

    public void load(Context context, String accountKey) {
        json = ((MyDocomoApplication) context.getApplicationContext()).getRepository().preferences.getString(accountKey, null);
    }

    public void save(Context context, String accountKey) {
        ((MyDocomoApplication) context.getApplicationContext()).getRepository().preferences.edit().putString(accountKey, json).apply();
    }
}
