package asia.liquidinc.ekyc.repackage;

/**
 * One captured frame as the card position analyzer sees it: the full-size and the preview-size
 * image, the frame's origin rectangle and the card region in it (both in origin coordinates), the
 * scale and ratio that map the region onto the preview image, and the best detection confidence.
 */
public final class CaptureContext {
    public FrameImage primary;
    public FrameImage secondary;
    public IntRect origin;
    public IntRect region;
    public float scale;
    public float ratio;
    public Float confidence;
}
