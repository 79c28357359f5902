// Stand-in for the cloud-storage-backup SDK's ID check (the SDK can't be had): asks the ID-manager
// app's id_state provider, the one the app's AuthSdk reads, whether an ID is set on the device.
package account;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class DocomoIdUtils {
    private static final Uri ID_STATE_URI = Uri.parse("content://com.ixvano.android.idmanager.idstateconfirmprovider/id_state");

    private DocomoIdUtils() {
    }

    /** True when the ID manager answers and its id_state is not 0; false when it is missing. */
    public static boolean isDocomoIdAvailable(Context context) {
        try (Cursor cursor = context.getContentResolver().query(ContentUris.withAppendedId(ID_STATE_URI, 0L), null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            return cursor.getInt(cursor.getColumnIndexOrThrow("id_state")) != 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
