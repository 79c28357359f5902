/*
 * Adapter for java.sql date types that switches on kind. Kind 0 writes a java.sql.Date with the
 * pattern "MMM d, yyyy". Kind 1 writes a java.sql.Time with "hh:mm:ss a". Kind 2 forwards a
 * Timestamp to a wrapped delegate adapter. The format field holds either a SimpleDateFormat or
 * that delegate, depending on which constructor ran.
 */
package gson.sqltypes;

import P3.z_2;

import java.io.IOException;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends z_2 {
    public static final S3.a_2 DATE_FACTORY = new S3.a_2(5);
    public static final S3.a_2 TIME_FACTORY = new S3.a_2(6);
    public static final S3.a_2 TIMESTAMP_FACTORY = new S3.a_2(7);
    public final int kind;
    public final Object format;

    /**
     * Kind 1 gets the time pattern, and any other kind gets the date pattern. The write method
     * handles only kinds 0 and 1 with that formatter, so this constructor should be given 0 or 1.
     */
    public SqlDateTypeAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.format = new SimpleDateFormat("hh:mm:ss a");
                return;
            default:
                this.format = new SimpleDateFormat("MMM d, yyyy");
                return;
        }
    }

    /**
     * kind 2 marks the delegating form, and the format field is reused to store the wrapped
     * adapter.
     */
    public SqlDateTypeAdapter(z_2 delegate) {
        this.kind = 2;
        this.format = delegate;
    }

    @Override // P3.z_2
    public final void b(W3.a_2 writer, Object obj) throws IOException {
        String format;
        switch (this.kind) {
            case 0:
                Date date = (Date) obj;
                // A null value bypasses the formatter and is written by a separate writer call.
                if (date == null) {
                    writer.i();
                    return;
                }
                // SimpleDateFormat keeps mutable state and is not thread-safe, so formatting locks
                // on this adapter.
                synchronized (this) {
                    format = ((SimpleDateFormat) this.format).format(date);
                }
                writer.s(format);
                return;
            case 1:
                Time time = (Time) obj;
                if (time == null) {
                    writer.i();
                    return;
                }
                synchronized (this) {
                    format = ((SimpleDateFormat) this.format).format(time);
                }
                writer.s(format);
                return;
            default:
                // Timestamps are never formatted here; null handling and output are left to the
                // delegate.
                Timestamp timestamp = (Timestamp) obj;
                ((z_2) this.format).b(writer, timestamp);
                return;
        }
    }
}
