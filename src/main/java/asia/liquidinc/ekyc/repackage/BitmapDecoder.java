package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes compressed image bytes (JPEG, PNG) to a bitmap; null when the bytes are no image.
 */
public final class BitmapDecoder {
    public final Bitmap decode(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
