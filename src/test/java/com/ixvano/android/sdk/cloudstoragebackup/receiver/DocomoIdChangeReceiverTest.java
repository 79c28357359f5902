/*
 * Checks that the receiver requests a cloud backup only when the ID-manager provider reports an ID
 * and no session is signed in. Before each test, setUp registers the provider under the authority
 * the receiver queries and resets the backup counter and the login state. Each test sets the
 * static idState that the provider returns, then calls onReceive directly with an empty intent.
 */
package com.ixvano.android.sdk.cloudstoragebackup.receiver;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import account.SessionManager;
import backup.CloudBackupManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DocomoIdChangeReceiverTest {
    /** The ID-manager app's id_state provider, answering with the state the test sets. */
    public static class IdManagerProvider extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric builds and the test share one value.
         * setUp does not reset it, so each test sets it before receiving.
         */
        static int idState;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Whatever URI, projection or selection the receiver passes, it gets this single row
            // back. Its id_auth_state is always 0.
            MatrixCursor cursor = new MatrixCursor(new String[]{"id_state", "id_auth_state"});
            cursor.addRow(new Object[]{idState, 0});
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

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(IdManagerProvider.class, "com.ixvano.android.idmanager.idstateconfirmprovider");
        // The counter is static and outlives a test, so it is zeroed here to keep one test's
        // requests from counting in the next.
        CloudBackupManager.requestedBackups.set(0);
        // The session singleton also persists across tests, so each test starts signed out.
        SessionManager.INSTANCE.setLoggedIn(false);
    }

    private void receive() {
        // Calls onReceive synchronously, so the assertions right after it rely on the request
        // being counted before onReceive returns.
        new DocomoIdChangeReceiver().onReceive(context, new Intent());
    }

    @Test
    public void idChangeWithAnIdAndNoSessionStartsOneBackup() {
        IdManagerProvider.idState = 1;
        receive();
        assertEquals(1, CloudBackupManager.requestedBackups.get());
    }

    @Test
    public void noBackupWithoutAnIdOrWhileSignedIn() {
        // Two receives share one counter: first with no ID, then with an ID while signed in. The
        // final assertion of 0 covers both cases.
        IdManagerProvider.idState = 0;
        receive();
        IdManagerProvider.idState = 1;
        SessionManager.INSTANCE.setLoggedIn(true);
        receive();
        assertEquals(0, CloudBackupManager.requestedBackups.get());
    }
}
