package asia.liquidinc.ekyc.repackage;

/**
 * The latest frame's card crop: the cropped image and its 300 px wide thumbnail, the card and face
 * regions it was cut from, and the scales used (region to bitmap pixels, crop to thumbnail).
 */
public final class CropResult {
    public FrameImage cropped;
    public FrameImage thumbnail;
    public IntRect cardRegion;
    public IntRect faceRegion;
    public float cropScale;
    public float thumbnailScale;
}
