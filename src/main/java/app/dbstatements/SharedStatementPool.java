package app.dbstatements;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Reusable statement of the measurement DAO; kind picks the SQL. Each takes the measurement id
 * as its only parameter and replaces-by-deleting the rows of that measurement.
 */
public final class SharedStatementPool extends SharedSQLiteStatement {
    public final int kind;

    public SharedStatementPool(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        switch (kind) {
            case 7:
                return "DELETE FROM `cell` WHERE `measurement_id` = ?";
            case 21:
                return "DELETE FROM `transceived_packet` WHERE `measurement_id` = ?";
            case 22:
                return "DELETE FROM `signal` WHERE `measurement_id` = ?";
            default:
                return "DELETE FROM `measurement` WHERE `measurement_id` = ?";
        }
    }
}
