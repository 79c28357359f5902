package idmanager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Stands in for the ID-manager app's provider "com.ixvano.android.idmanager.idstateconfirmprovider":
 * a query of id_state (or id_state/N) returns one row with the state of the ID the stand-in holds
 * (id_state, id_auth_state, bio_state) and the app's version. Tests register it with
 * Robolectric.setupContentProvider(IdStateConfirmProvider.class, IdManagerStandIn.AUTHORITY).
 */
public class IdStateConfirmProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().isEmpty() || !"id_state".equals(uri.getPathSegments().get(0))) {
            return null;
        }
        IdManagerStandIn app = IdManagerStandIn.get();
        MatrixCursor cursor = new MatrixCursor(
                new String[]{"id_state", "id_auth_state", "bio_state", "version_name", "version_code"}, 1);
        cursor.addRow(new Object[]{app.idState(), app.idAuthState(), app.bioRegistered ? 1 : 0,
                IdManagerStandIn.VERSION_NAME, IdManagerStandIn.VERSION_CODE});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
