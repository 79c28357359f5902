/*
 * Keeps cache and download counters and owns a background HandlerThread; the UpdateHandler built
 * on that thread's looper receives this collector, so the messages it handles run off the main
 * thread. snapshot copies every counter, together with the cache's current and maximum size and
 * the current time, into one WidgetDataHelper.
 */
package app.holder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import app.core3.CallbackHandler;
import app.runtime.EventHandler;
import api.UpdateHandler;

/**
 * Collects statistics on a background thread.
 */

public final class StatsCollector {

    public final CallbackHandler cache;
    public final UpdateHandler handler;
    public long cacheHits;
    public long cacheMisses;
    public long totalDownloadSize;
    public long totalOriginalBitmapSize;
    public long totalTransformedBitmapSize;
    public long downloadCount;
    public long originalBitmapCount;
    public long transformedBitmapCount;
    public int cacheSize;
    public int evictionCount;
    public int failedCount;

    public StatsCollector(CallbackHandler cache) {
        this.cache = cache;

        HandlerThread statsThread = new HandlerThread("Picasso-Stats", Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper, which waits until the looper exists.
        statsThread.start();
        Looper looper = statsThread.getLooper();
        StringBuilder logBuilder = RequestLog.logBuilder;

        // Posts an empty message to the stats looper after one second.
        Handler looperHandler = new EventHandler(looper, 9, false);
        looperHandler.sendMessageDelayed(looperHandler.obtainMessage(), 1000L);

        // Bound to the same stats looper as the delayed message above.
        handler = new UpdateHandler(statsThread.getLooper(), this, 2);
    }

    public final WidgetDataHelper snapshot() {
        // Requires cache.delegate to be an ImageCache, or the cast throws ClassCastException.
        return new WidgetDataHelper(
                ((ImageCache) cache.delegate).maxSize(),
                ((ImageCache) cache.delegate).size(),
                cacheHits,
                cacheMisses,
                totalDownloadSize,
                totalOriginalBitmapSize,
                totalTransformedBitmapSize,
                downloadCount,
                originalBitmapCount,
                transformedBitmapCount,
                cacheSize,
                evictionCount,
                failedCount,
                System.currentTimeMillis());
    }
}
