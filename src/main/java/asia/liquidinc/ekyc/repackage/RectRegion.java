/*
 * A DetectionRegion built from a RectF with a fixed second argument of 0.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.RectF;

public final class RectRegion extends DetectionRegion {

    public RectRegion(RectF rect) {
        super(rect, 0);

    }
}
