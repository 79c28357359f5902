package asia.liquidinc.ekyc.repackage;

import android.graphics.RectF;

public abstract class DetectionRegion {

    public final int type;
    public final RectF bounds;
    public final int rotation;

    /**
     * Defaults to type 1 and rotation 0.
     */
    public DetectionRegion(RectF bounds) {
        this(1, bounds, 0);
    }

    public DetectionRegion(int type, RectF bounds, int rotation) {
        this.type = type;
        this.bounds = bounds;
        this.rotation = rotation;
    }

    /**
     * flags is accepted but ignored here and in the two-argument constructor.
     */
    public DetectionRegion(int type, RectF bounds, int rotation, int flags) {
        this(type, bounds, rotation);
    }

    public DetectionRegion(RectF bounds, int flags) {
        this(bounds);
    }
}
