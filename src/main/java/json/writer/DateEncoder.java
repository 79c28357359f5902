/*
 * Encodes a Date value as a UTC timestamp string through the writer.
 */
package json.writer;

import io.codec.ScalarWriter;
import io.codec.ValueEncoder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes a Date as an RFC 3339 timestamp string in UTC with milliseconds.
 */
public final class DateEncoder implements ValueEncoder {
    @Override
    public final void encode(Object value, Object writer) throws IOException {
        // A fresh formatter on each call means no SimpleDateFormat is shared, and that class is
        // not thread-safe. The literal 'Z' is correct only because the next line fixes the zone to
        // UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        ((ScalarWriter) writer).writeString(format.format((Date) value));
    }
}
