/*
 * An ArrayMatrix of Byte values that are read back as unsigned integers.
 */
package asia.liquidinc.ekyc.repackage;

public final class UnsignedByteArray extends ArrayMatrix {

    public UnsignedByteArray(int n, int m, Byte[] values) {
        super(n, m, values);
    }

    /**
     * Masking with 0xff maps a stored byte of -1 to 255, so results range from 0 to 255.
     */
    public final int valueAt(int index) { return
            ((Byte[]) data)[index].byteValue() & 0xff; }
}
