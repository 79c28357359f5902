package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;

/**
 * A camera frame decoded to a bitmap.
 */
public final class FrameImage {
    public final Bitmap bitmap;

    public FrameImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
