/*
 * Checks once, at class load, whether java.sql.Date can be loaded. If it can, the static factories
 * and adapters are filled with instances for Date and Timestamp and with the SqlDateTypeAdapter
 * constants. If it cannot, every one of them is left null.
 */
package gson.sqltypes;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class SqlTypeSupport {
    public static final boolean sqlAvailable;

    public static SqlTypeFactory sqlDateFactory;
    public static SqlTypeFactory sqlTimestampFactory;

    public static S3.a_2 dateAdapter;
    public static S3.a_2 timeAdapter;
    public static S3.a_2 timestampAdapter;

    static {
        boolean tempSqlAvailable = false;
        try {
            // Class.forName throws ClassNotFoundException on a runtime without this class, and
            // that failure is the only signal used.
            Class.forName("java.sql.Date");
            tempSqlAvailable = true;
        } catch (ClassNotFoundException ignored) {}

        sqlAvailable = tempSqlAvailable;

        // Callers must test sqlAvailable, or check each field for null, before using the factories
        // or adapters.
        if (sqlAvailable) {
            sqlDateFactory = new SqlTypeFactory(Date.class);
            sqlTimestampFactory = new SqlTypeFactory(Timestamp.class);
            dateAdapter = SqlDateTypeAdapter.DATE_FACTORY;
            timeAdapter = SqlDateTypeAdapter.TIME_FACTORY;
            timestampAdapter = SqlDateTypeAdapter.TIMESTAMP_FACTORY;
        } else {
            sqlDateFactory = null;
            sqlTimestampFactory = null;
            dateAdapter = null;
            timeAdapter = null;
            timestampAdapter = null;
        }
    }
}
