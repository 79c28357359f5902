/*
 * Stands in for the image loader's statistics snapshot (the image library the app copied): the
 * values app.holder.StatsCollector.snapshot copies at one moment, in its argument order.
 */
package app.holder;

/**
 * Only stores the fourteen values, each field set from the constructor argument of the same name,
 * and offers no methods; the image library's snapshot can also write its values out as a text
 * report, which this stub cannot.
 */
public final class WidgetDataHelper {
    public final int maxSize;
    public final int size;
    public final long cacheHits;
    public final long cacheMisses;
    public final long totalDownloadSize;
    public final long totalOriginalBitmapSize;
    public final long totalTransformedBitmapSize;
    public final long averageDownloadSize;
    public final long averageOriginalBitmapSize;
    public final long averageTransformedBitmapSize;
    public final int downloadCount;
    public final int originalBitmapCount;
    public final int transformedBitmapCount;
    /** Milliseconds since the epoch when the snapshot was taken. */
    public final long timeStamp;

    public WidgetDataHelper(int maxSize, int size, long cacheHits, long cacheMisses,
            long totalDownloadSize, long totalOriginalBitmapSize, long totalTransformedBitmapSize,
            long averageDownloadSize, long averageOriginalBitmapSize, long averageTransformedBitmapSize,
            int downloadCount, int originalBitmapCount, int transformedBitmapCount, long timeStamp) {
        this.maxSize = maxSize;
        this.size = size;
        this.cacheHits = cacheHits;
        this.cacheMisses = cacheMisses;
        this.totalDownloadSize = totalDownloadSize;
        this.totalOriginalBitmapSize = totalOriginalBitmapSize;
        this.totalTransformedBitmapSize = totalTransformedBitmapSize;
        this.averageDownloadSize = averageDownloadSize;
        this.averageOriginalBitmapSize = averageOriginalBitmapSize;
        this.averageTransformedBitmapSize = averageTransformedBitmapSize;
        this.downloadCount = downloadCount;
        this.originalBitmapCount = originalBitmapCount;
        this.transformedBitmapCount = transformedBitmapCount;
        this.timeStamp = timeStamp;
    }
}
