/*
 * Stands in for the data-transport runtime's SQLiteEventStore as the tree's inlined store code
 * reads it (transport-runtime 3.0.0 keeps its clock, config, database and transaction helper
 * package-private): the wall clock, the store settings, the database and a transaction runner,
 * the lookup of a transport context's row id, and its part as the synchronization guard (a
 * critical section runs inside one database transaction).
 */
package libinternal.transport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;

public class TransportEventStore {
    public final Clock clock;
    public final StoreSettings config;
    private final SQLiteOpenHelper schemaManager;

    public TransportEventStore(Clock clock, StoreSettings config, SQLiteOpenHelper schemaManager) {
        this.clock = clock;
        this.config = config;
        this.schemaManager = schemaManager;
    }

    public SQLiteDatabase getDatabase() {
        return schemaManager.getWritableDatabase();
    }

    /** Runs the function on the database in one transaction; a throw rolls the transaction back. */
    public Object inTransaction(Transformer function) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Runs the section inside one database transaction, as SQLiteEventStore.runCriticalSection. */
    public Object dispatch(CriticalSection section) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = section.runTask();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** The transport_contexts row id of the context (same backend, priority and extras), or null. */
    public static Long findContextId(SQLiteDatabase db, TransportContext context) {
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        ArrayList<String> args = new ArrayList<>();
        args.add(context.getBackendName());
        args.add(String.valueOf(PriorityMapping.toInt(context.getPriority())));
        if (context.getExtras() != null) {
            selection.append(" and extras = ?");
            args.add(Base64.encodeToString(context.getExtras(), Base64.DEFAULT));
        } else {
            selection.append(" and extras is null");
        }
        try (Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, selection.toString(), args.toArray(new String[0]), null, null, null)) {
            return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
        }
    }
}
