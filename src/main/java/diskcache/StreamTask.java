package diskcache;

import java.io.IOException;

import app.ui.AuthTask2;
import okhttp3.Cache;
import okhttp3.internal.cache.DiskLruCache;
import okio.ForwardingSink;
import okio.Sink;

/**
 * The body sink of a cache write (app.ui.AuthTask2 in its cache role): closing it ends the write
 * and commits the entry's editor, unless the write was cancelled first. Both share the task's
 * cancelled flag, checked and set under the cache's lock.
 */
public final class StreamTask extends ForwardingSink {
    private final Cache cache;
    private final AuthTask2 request;

    public StreamTask(Cache cache, AuthTask2 request, Sink sink) {
        super(sink);
        this.cache = cache;
        this.request = request;
    }

    @Override
    public void close() throws IOException {
        synchronized (cache) {
            if (request.cancelled) {
                return;
            }
            request.cancelled = true;
        }
        super.close();
        ((DiskLruCache.Editor) request.target).commit();
    }
}
