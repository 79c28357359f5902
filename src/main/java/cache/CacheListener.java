package cache;

/**
 * Told when a cache entry is written; reset clears what it keeps, getDefaultValue gives the value
 * used while nothing is cached.
 */
public interface CacheListener {
    void reset();

    String getDefaultValue();

    void onCacheSet(String key, long time);
}
