package asia.liquidinc.ekyc.repackage;

/**
 * One look of the face-capture frame: whether the left and right icons show and the frame
 * image. FaceFrameView lays the first six states (ordinals 0 to 5) out at the default size and
 * expands the frame to the display width for the seventh. No code names a constant yet.
 */
public enum FaceFrameState {
    ;

    public final boolean leftVisible;
    public final boolean rightVisible;
    public final int imageResId;

    FaceFrameState(boolean leftVisible, boolean rightVisible, int imageResId) {
        this.leftVisible = leftVisible;
        this.rightVisible = rightVisible;
        this.imageResId = imageResId;
    }
}
