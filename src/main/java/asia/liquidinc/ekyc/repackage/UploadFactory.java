package asia.liquidinc.ekyc.repackage;

/**
 * Builds the document capture's image uploads (UploadFactories); the front, back, thickness and
 * upload steps are given it.
 */
public final class UploadFactory {
}
