/*
 * Stands in for one stored long of the measurement library (Firebase measurement internals): 0
 * until a value is set.
 */
package libinternal.measurement;

public final class TimestampStore {
    private long value;

    public synchronized long get() {
        return value;
    }

    public synchronized void set(long value) {
        this.value = value;
    }
}
