/*
 * Stands in for the tag manager's in-memory container copy (Play-services tag manager, not on the
 * build): when it was loaded, which decides whether the container fetcher (app.core2.CardData)
 * goes to the network again.
 */
package libinternal.gmsanalytics;

public final class CacheEntry {
    public final long cachedTime;

    public CacheEntry(long cachedTime) {
        this.cachedTime = cachedTime;
    }
}
