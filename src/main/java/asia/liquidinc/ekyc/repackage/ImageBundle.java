/*
 * Mutable container for one capture's bitmaps, card images and text; every field starts null until
 * filled.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;

public final class ImageBundle {
    public Bitmap frontBitmap;
    public Bitmap backBitmap;
    public CardImage front;
    public CardImage back;
    public Bitmap faceBitmap;
    public String text;
    public Bitmap photo;
    public Bitmap portraitBitmap;
}
