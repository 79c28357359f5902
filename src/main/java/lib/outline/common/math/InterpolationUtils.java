package lib.outline.common.math;

/** Arithmetic step of the tab indicator's width animation. */
public final class InterpolationUtils {

    private InterpolationUtils() {
    }

    /** (a - b) * c + d: with a = 1 and b the page offset, the share of c left plus d. */
    public static float interpolate(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}
