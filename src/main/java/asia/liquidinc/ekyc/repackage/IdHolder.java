package asia.liquidinc.ekyc.repackage;

/**
 * The 16-byte id of what a log entry belongs to (a capture, a frame).
 */
public final class IdHolder {
    public final byte[] bytes;

    public IdHolder(byte[] bytes) {
        this.bytes = bytes;
    }
}
