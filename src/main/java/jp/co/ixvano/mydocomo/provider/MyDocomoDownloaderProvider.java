/*
 * Serves read-only queries over the account database. onCreate opens a writable database through
 * AccountDbOpenHelper and stores it in the static NfcPositionClient.database field. query passes a
 * request on to NfcPositionClient.queryEula only for one fixed calling package, and only when
 * AppUtils.isTrustedSignature returns true for it. insert, update, delete and getType do nothing
 * and return null or 0.
 */
package jp.co.ixvano.mydocomo.provider;

import app.config.NfcPositionClient;

import app.widget.AccountDbOpenHelper;

import app.util2.AppUtils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MyDocomoDownloaderProvider extends ContentProvider {
    public NfcPositionClient downloaderStore;

    public final boolean onCreate() {
        AccountDbOpenHelper accountDbOpenHelper = new AccountDbOpenHelper(getContext());
        SQLiteDatabase writableDatabase = accountDbOpenHelper.getWritableDatabase();
        NfcPositionClient nfcPositionClient = new NfcPositionClient();
        // The database goes into a static field that the static queryEula call reads, so query
        // depends on onCreate having run first.
        NfcPositionClient.database = writableDatabase;
        this.downloaderStore = nfcPositionClient;
        return true;
    }

    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            String callingPackage = getCallingPackage();
            Context context = getContext();
            boolean isTrusted = false;
            // The signature is checked only when the caller's package name is non-null, non-empty
            // and equal to the one fixed name. Any other caller leaves the flag false, and query
            // returns null.
            if (!(callingPackage == null || "".equals(callingPackage) || !"com.ixvano.android.initialization".equals(callingPackage))) {
                isTrusted = AppUtils.isTrustedSignature(context, callingPackage);
            }
            if (isTrusted) {
                return NfcPositionClient.queryEula(uri, projection, selection, selectionArgs);
            }
        } catch (SecurityException e) {
        }
        return null;
    }

    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public final String getType(Uri uri) {
        return null;
    }
}
