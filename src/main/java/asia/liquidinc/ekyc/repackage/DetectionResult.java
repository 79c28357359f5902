/*
 * Mutable detection result starting at zero faces, zero confidence and no bounds.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.RectF;

public final class DetectionResult {
    public int faceCount = 0;
    public Float confidence = Float.valueOf(0.0f);
    public RectF bounds = null;
}
