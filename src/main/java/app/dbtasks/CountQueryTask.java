/*
 * Runs one of two pooled Room statements with a single measurement id bound, inside a transaction,
 * and returns how many rows it changed as an Integer. The kind field picks the statement: 0 uses
 * holder.getPooled() and any other value uses holder.getLegacyDao(). Both branches then follow the
 * same sequence: acquire the statement, bind the id text from MeasurementIdCodec.encode, execute
 * it, and release it back to its pool.
 */
package app.dbtasks;

import app.telemetry.DeviceUuid;

import java.util.concurrent.Callable;

import app.dbstatements.SharedStatementPool;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * 測定 ID を束縛した共有ステートメントをトランザクション内で実行し、結果の件数を返すタスク。
 * {@link #kind} が使うステートメントを選ぶ。
 */
public final class CountQueryTask implements Callable {
    /**
     * Only 0 selects getPooled(); every other value, such as 1 or -1, falls through to the default
     * branch.
     */
    public final int kind;

    public final AuthRequest holder;
    public final DeviceUuid measurement;

    public CountQueryTask(AuthRequest holder, DeviceUuid measurement, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.measurement = measurement;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                final AuthRequest _holder = holder;
                final SharedSQLiteStatement pool = _holder.getPooled();
                final RoomDatabase database = _holder.getDatabase();
                final SupportSQLiteStatement stmt = pool.acquire();
                // getClass() throws NullPointerException when getProvider returns null, so the
                // call fails here before anything is bound.
                AuthRequest.getProvider(_holder).getClass();
                stmt.bindString(1, MeasurementIdCodec.encode(measurement));
                try {
                    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                    // endTransaction rolls the change back; the outer finally still hands the
                    // statement back to its pool.
                    database.beginTransaction();
                    try {
                        final Integer _result = Integer.valueOf(stmt.executeUpdateDelete());
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    pool.release(stmt);
                }
            }
            default: {
                final AuthRequest _holder = holder;
                final SharedSQLiteStatement pool = _holder.getLegacyDao();
                final RoomDatabase database = _holder.getDatabase();
                final SupportSQLiteStatement stmt = pool.acquire();
                AuthRequest.getProvider(_holder).getClass();
                stmt.bindString(1, MeasurementIdCodec.encode(measurement));
                try {
                    database.beginTransaction();
                    try {
                        final Integer _result = Integer.valueOf(stmt.executeUpdateDelete());
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    pool.release(stmt);
                }
            }
        }
    }
}
