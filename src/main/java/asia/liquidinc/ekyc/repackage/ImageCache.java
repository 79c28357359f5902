package asia.liquidinc.ekyc.repackage;

/**
 * The document capture's cache of captured images that the front, back and thickness capture
 * steps share.
 */
public final class ImageCache {
}
