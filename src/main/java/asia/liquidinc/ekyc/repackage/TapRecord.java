/*
 * One tap-log row: the tap's time as text, its position, the screen width, and the screen and view
 * it landed on.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * One row of the tap log.
 */
public final class TapRecord {
    public final String time;
    public final float x;
    public final float y;
    public final int width;
    public final ScreenInfo screen;
    public final TapTarget target;

    public TapRecord(String time, float x, float y, int width, ScreenInfo screen, TapTarget target) {
        this.time = time;
        this.x = x;
        this.y = y;
        this.width = width;
        this.screen = screen;
        this.target = target;
    }
}
