/*
 * Serves read-only consent queries over the account database. onCreate opens a writable database
 * through AccountDbOpenHelper and stores it in the static ConsentStore.database field. query
 * passes a request on to ConsentStore.query only when three things hold: the caller is one fixed
 * package, AppUtils.isTrustedSignature returns true for it, and the URI's first path segment is
 * "useconsent". The write methods and getType do nothing.
 */
package jp.co.ixvano.mydocomo.provider;

import app.consent.ConsentStore;

import app.widget.AccountDbOpenHelper;

import app.util2.AppUtils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MyDocomoToDAMAppProvider extends ContentProvider {
    public ConsentStore consentStore;

    public final boolean onCreate() {
        AccountDbOpenHelper accountDbOpenHelper = new AccountDbOpenHelper(getContext());
        SQLiteDatabase writableDatabase = accountDbOpenHelper.getWritableDatabase();
        ConsentStore store = new ConsentStore();
        // The static field is what the static ConsentStore.query call works against, so onCreate
        // must run before any query.
        ConsentStore.database = writableDatabase;
        this.consentStore = store;
        return true;
    }

    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean isTrusted;
        try {
            String callingPackage = getCallingPackage();
            Context context = getContext();
            // A null, empty or different package name skips the signature check entirely.
            if (callingPackage == null || "".equals(callingPackage) || !"com.ixvano.android.applicationmanager".equals(callingPackage)) {
                isTrusted = false;
            } else {
                isTrusted = AppUtils.isTrustedSignature(context, callingPackage);
            }
            if (isTrusted && "useconsent".equals(uri.getPathSegments().get(0))) {
                // The projection and sortOrder arguments are not passed on; only selection, its
                // arguments and the context reach ConsentStore.
                return ConsentStore.query(uri, selection, selectionArgs, getContext());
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
