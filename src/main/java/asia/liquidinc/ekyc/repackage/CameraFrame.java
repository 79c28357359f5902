package asia.liquidinc.ekyc.repackage;

/**
 * One preview frame as the camera controller hands it on: NV21 bytes, their size and the
 * rotation the preview runs at.
 */
public final class CameraFrame {
    public final byte[] data;
    public final int width;
    public final int height;
    public final int rotation;

    public CameraFrame(byte[] data, int width, int height, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
