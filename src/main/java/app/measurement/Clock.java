/*
 * Current time as epoch milliseconds; the time zone has no effect.
 */
package app.measurement;

import java.time.ZonedDateTime;

public final class Clock {
    public final long nowMillis() {
        ZonedDateTime now = ZonedDateTime.now();
        return now.toInstant().toEpochMilli();
    }

}
