/*
 * Chooses one insert adapter from the dao by kind and writes the entity through it inside a
 * transaction on the dao's database, returning Unit.INSTANCE so the work fits a Callable<Unit>.
 */
package app.dbcallables;

import app.dbtasks.AuthRequest;
import app.dbtasks.MeasurementInsertAdapter;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Inserts one entity row in its own transaction. kind picks the table: 9 measurement, 10
 * device_info, 11 location, 12 network, 13 rtt_measurement.
 */
public final class InsertCallable implements Callable<Unit> {
    public final AuthRequest dao;
    public final int kind;
    public final Object entity;

    public InsertCallable(AuthRequest dao, int kind, Object entity) {
        this.dao = dao;
        this.kind = kind;
        this.entity = entity;
    }

    @Override
    public Unit call() {
        MeasurementInsertAdapter adapter;
        // Selection goes by kind alone: 9, 10, 11 and 12 take the measurement, signal, rtt and
        // device adapters, and every other value takes the network adapter.
        switch (kind) {
            case 9:
                adapter = dao.getMeasurementDao();
                break;
            case 10:
                adapter = dao.getSignalDao();
                break;
            case 11:
                adapter = dao.getRttDao();
                break;
            case 12:
                adapter = dao.getDeviceDao();
                break;
            default:
                adapter = dao.getNetworkDao();
                break;
        }
        // Commits only when insert returns; if it throws, endTransaction in finally rolls the row
        // back and the exception reaches the caller.
        dao.getDatabase().beginTransaction();
        try {
            adapter.insert(entity);
            dao.getDatabase().setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.getDatabase().endTransaction();
        }
    }
}
