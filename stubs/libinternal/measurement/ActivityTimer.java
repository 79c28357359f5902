/*
 * Stands in for the measurement library's engagement timer (Firebase measurement internals):
 * lastTime is the last mark (ms); update records whether the app is in the foreground at time.
 */
package libinternal.measurement;

public final class ActivityTimer {
    public final Clock clock = new Clock();
    public long lastTime;
    public boolean foreground;

    public void update(boolean foreground, boolean marked, long time) {
        this.foreground = foreground;
        if (!marked) {
            lastTime = time;
        }
    }

    /** The timer's delayed upload task; reset cancels a pending one. */
    public static final class Clock {
        public long scheduledAt;

        public void reset() {
            scheduledAt = 0;
        }
    }
}
