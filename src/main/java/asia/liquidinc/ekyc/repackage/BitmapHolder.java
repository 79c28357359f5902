/*
 * A mutable holder that carries one Android Bitmap in a public field.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;

public final class BitmapHolder {
    public Bitmap image;
}
