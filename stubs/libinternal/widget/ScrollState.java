/*
 * Stands in for AndroidX's auto-scroll ramp (AutoScrollHelper's private ClampedScroller), as the
 * scroll animation copied in app.dispatch.TaskRunner kind 25 uses it: times in ms, the ramp-up
 * duration, the ramp scale at the end time and the speed factor.
 */
package libinternal.widget;

public final class ScrollState {
    public long startTime;
    public long endTime = -1;
    public long lastTime;
    public float scale;
    public int rampUp = 500;
    public int duration = 500;
    public float factor = 1.0f;

    /** The ramp value at time: rising to 1 over rampUp after start, falling after endTime. */
    public float interpolate(long time) {
        if (time < startTime) {
            return 0.0f;
        }
        if (endTime < 0 || time < endTime) {
            return clamp((time - startTime) / (float) rampUp) * 0.5f;
        }
        return (1.0f - scale) + scale * clamp((time - endTime) / (float) duration);
    }

    private static float clamp(float value) {
        return value < 0.0f ? 0.0f : Math.min(value, 1.0f);
    }
}
