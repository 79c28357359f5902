package data;

import android.content.Context;

import core.FileKeys;
import storage.FileStorage;

/**
 * One JSON text kept per account in the app's files directory, in "<account key>.<suffix>" where
 * the suffix is the kind's (FileKeys). Kind 13 holds the account's get-data success times.
 */
public final class JsonFileStore {

    public final int kind;

    // The text last loaded or to be saved; null when the file is missing or unreadable.
    public String json;

    public JsonFileStore(int kind) {
        this.kind = kind;
    }

    public String fileName(String accountKey) {
        return accountKey + "." + FileKeys.fileKey(kind);
    }

    public void load(Context context, String accountKey) {
        json = FileStorage.readFile(context, fileName(accountKey)).content;
    }

    // A null text is written as an empty file. Returns false when the file cannot be written.
    public boolean save(Context context, String accountKey) {
        return FileStorage.writeFile(context, json == null ? "" : json, fileName(accountKey));
    }
}
