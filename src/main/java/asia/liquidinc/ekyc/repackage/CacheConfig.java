package asia.liquidinc.ekyc.repackage;

/**
 * The settings the document capture's image cache (ImageCache) is built with.
 */
public final class CacheConfig {
}
