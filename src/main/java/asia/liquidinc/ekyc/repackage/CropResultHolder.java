package asia.liquidinc.ekyc.repackage;

/**
 * Holds the one crop result the cropper overwrites each frame and the quality check reads.
 */
public final class CropResultHolder {
    public final CropResult result = new CropResult();
}
