package internal.app.core.main.model;

import android.content.Context;

import storage.FileStorage;

/**
 * The card dialog's display setting (JSON) of one account, kept in the file
 * "<account key>.dcarddialogdisplayinfo" (the name AccountManager deletes with the account).
 */
public class DcardDialogStore {
    public String json;

    public void load(Context context, String accountKey) {
        json = FileStorage.readFile(context, accountKey + ".dcarddialogdisplayinfo").content;
    }

    public void save(Context context, String accountKey) {
        FileStorage.writeFile(context, json, accountKey + ".dcarddialogdisplayinfo");
    }
}
