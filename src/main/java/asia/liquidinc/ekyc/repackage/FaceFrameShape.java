/*
 * A detection region built from the given rectangle plus fixed constructor arguments.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.RectF;

public final class FaceFrameShape extends DetectionRegion {
    public FaceFrameShape(RectF rectF) {
        super(2, rectF, 2131231196, 0);
    }
}
