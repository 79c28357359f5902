package asia.liquidinc.ekyc.repackage;

/**
 * The face verification's photo uploads, in the order they run (RetryChainStep) and are built
 * (PhotoProcessor.buildPhotos): the base photo, the flash photos, then the muscle photo.
 */
public enum ImageStep {
    BASE,
    FLASH,
    MUSCLE_A
}
