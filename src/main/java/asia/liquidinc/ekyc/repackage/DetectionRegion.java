/*
 * Base type for a detection region, holding a type code, bounds and a frame drawable id for
 * subclasses.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.RectF;

public abstract class DetectionRegion {

    public final int type;
    public final RectF bounds;
    public final int frameDrawable;

    /**
     * Defaults to type 1 and frame drawable 0.
     */
    public DetectionRegion(RectF bounds) {
        this(1, bounds, 0);
    }

    public DetectionRegion(int type, RectF bounds, int frameDrawable) {
        this.type = type;
        this.bounds = bounds;
        this.frameDrawable = frameDrawable;
    }

    /**
     * The flags value is accepted but not stored, so this builds the same region as the
     * three-argument constructor.
     */
    public DetectionRegion(int type, RectF bounds, int frameDrawable, int flags) {
        this(type, bounds, frameDrawable);
    }

    /**
     * The flags value is ignored here too, so the region gets type 1 and drawable 0.
     */
    public DetectionRegion(RectF bounds, int flags) {
        this(bounds);
    }
}
