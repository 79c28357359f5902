package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * The document capture's cache of captured images that the front, back and thickness capture
 * steps share.
 */
public final class ImageCache {
    public final Context context;
    public final CacheConfig config;

    public ImageCache(Context context, CacheConfig config) {
        this.context = context;
        this.config = config;
    }
}
