package app.consent;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * The use-consent table of the terms database, served to the application manager through
 * MyDocomoToDAMAppProvider (path "useconsent").
 */
public final class ConsentStore {
    public static SQLiteDatabase database;

    /**
     * Called from AccountDbOpenHelper.onCreate and from its version-2 upgrade step.
     */
    public static void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS useconsent ( _id INTEGER PRIMARY KEY,name TEXT,consent INTEGER DEFAULT 0,agree_date TEXT)");
    }

    /**
     * Rows of the use-consent table matching the caller's selection; the provider has already
     * checked the caller and the path and set the database.
     */
    public static Cursor query(Uri uri, String selection, String[] selectionArgs, Context context) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("useconsent");
        return builder.query(database, null, selection, selectionArgs, null, null, null);
    }
}
