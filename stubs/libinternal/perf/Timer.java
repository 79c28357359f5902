/*
 * Stands in for firebase-perf's Timer (firebase-perf is not on the build): a wall-clock time in
 * microseconds and the elapsed-time reading taken with it, so durations do not follow clock
 * changes.
 */
package libinternal.perf;

public class Timer {
    private final long wallClockMicros;
    private final long highResTimeMicros;

    public Timer(long wallClockMicros, long highResTimeMicros) {
        this.wallClockMicros = wallClockMicros;
        this.highResTimeMicros = highResTimeMicros;
    }

    public long getMicros() {
        return wallClockMicros;
    }

    public long getDurationMicros(Timer end) {
        return end.highResTimeMicros - highResTimeMicros;
    }
}
