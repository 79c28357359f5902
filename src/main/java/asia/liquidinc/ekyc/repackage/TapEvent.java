package asia.liquidinc.ekyc.repackage;

/**
 * One tap: when, where on the screen (in pixels) and on which view.
 */
public final class TapEvent {
    public final long timestamp;
    public final float x;
    public final float y;
    public final TapTarget target;

    public TapEvent(long timestamp, float x, float y, TapTarget target) {
        this.timestamp = timestamp;
        this.x = x;
        this.y = y;
        this.target = target;
    }
}
