/*
 * Applies a list of items to the database in one transaction, with kind choosing the operation.
 * Kinds 0, 1 and 2 pass the whole list to the insert method of getLocationDao(),
 * getDeviceUuidDao() or getExtraDao() and return Unit.INSTANCE. Any other kind deletes the
 * measurement rows whose measurement_id matches one of the list's strings and returns the number
 * of rows deleted.
 */
package app.dbtasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;


/**
 * 測定リストを扱う一括処理タスク。種類 0〜2 はトランザクション内で各アダプターにリストを渡し、
 * それ以外は measurement_id の IN リストに一致する measurement の行を削除する。
 * {@link #kind} が操作の種類を表す。
 */
public final class MeasurementBatchTask implements Callable {
    public final int kind;

    public final AuthRequest holder;
    /**
     * Held as a List but always built from an ArrayList, so the insert branches can cast it back;
     * the delete branch needs every element to be a String, otherwise its loop throws
     * ClassCastException.
     */
    public final List items;

    public MeasurementBatchTask(AuthRequest holder, ArrayList items, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.items = items;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                final RoomDatabase db = holder.getDatabase();
                // The insert runs inside the transaction, so if it throws, endTransaction rolls
                // back the whole batch rather than keeping a partial insert.
                db.beginTransaction();
                Unit result;
                try {
                    holder.getLocationDao().insert((ArrayList) items);
                    result = Unit.INSTANCE;
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return result;
            }
            case 1: {
                final RoomDatabase db = holder.getDatabase();
                db.beginTransaction();
                Unit result;
                try {
                    holder.getDeviceUuidDao().insert((ArrayList) items);
                    result = Unit.INSTANCE;
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return result;
            }
            case 2: {
                final RoomDatabase db = holder.getDatabase();
                db.beginTransaction();
                Unit result;
                try {
                    holder.getExtraDao().insert((ArrayList) items);
                    result = Unit.INSTANCE;
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return result;
            }
            default: {
                final StringBuilder _sb = new StringBuilder("DELETE FROM measurement WHERE measurement_id IN (");
                // Adds one placeholder per item, so three ids give IN (?,?,?), and they are bound
                // below in list order.
                StringUtil.appendPlaceholders(_sb, items.size());
                _sb.append(")");
                final String _sql = _sb.toString();
                final AuthRequest _holder = holder;
                final RoomDatabase db = _holder.getDatabase();
                // These checks throw before any statement is compiled when called on the main
                // thread or inside a suspending transaction.
                db.assertNotMainThread();
                db.assertNotSuspendingTransaction();
                final SupportSQLiteStatement stmt = db.getOpenHelper().getWritableDatabase().compileStatement(_sql);
                // SQLite parameter indexes start at 1, so the first id in the list binds to the
                // first placeholder.
                int _argIndex = 1;
                for (final String _item : (List<String>) items) {
                    stmt.bindString(_argIndex, _item);
                    _argIndex++;
                }
                final RoomDatabase db2 = _holder.getDatabase();
                db2.beginTransaction();
                Integer _result;
                try {
                    _result = Integer.valueOf(stmt.executeUpdateDelete());
                    db2.setTransactionSuccessful();
                } finally {
                    db2.endTransaction();
                }
                return _result;
            }
        }
    }
}
