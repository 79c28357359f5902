/*
 * Stands in for the image loader's memory-cache entry (a bitmap with its byte size), a
 * package-private class of the image library the app copied; api.UpdateHandler stores one per
 * finished load and app.runtime.EventHandler reads the bitmap back.
 */
package app.holder;

import android.graphics.Bitmap;

public final class CachedImage {
    public final Bitmap bitmap;
    /** Bytes the bitmap occupies, the size the memory cache counts for this entry. */
    public final int byteCount;

    public CachedImage(Bitmap bitmap, int byteCount) {
        this.bitmap = bitmap;
        this.byteCount = byteCount;
    }
}
