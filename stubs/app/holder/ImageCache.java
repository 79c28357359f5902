/*
 * Stands in for the image loader's LRU memory cache of decoded bitmaps (package-private in the
 * image library the app copied). Sized in bytes: app.core3.CallbackHandler creates it with a
 * seventh of the heap, api.UpdateHandler puts CachedImage entries, app.holder.StatsCollector reads
 * maxSize and size.
 */
package app.holder;

import android.util.LruCache;

public final class ImageCache extends LruCache<String, CachedImage> {

    public ImageCache(int maxSize) {
        super(maxSize);
    }

    /** Each entry counts with its bitmap's byte size, so maxSize is a byte budget. */
    @Override
    protected int sizeOf(String key, CachedImage value) {
        return value.byteCount;
    }
}
