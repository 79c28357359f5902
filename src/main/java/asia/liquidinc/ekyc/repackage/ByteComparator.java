package asia.liquidinc.ekyc.repackage;

import java.util.Comparator;

/**
 * Orders bytes by their unsigned value, so -1 (255) sorts after 127.
 */
public final class ByteComparator implements Comparator<Byte> {
    @Override
    public final int compare(Byte first, Byte second) {
        return Integer.compare(first.byteValue() & 0xff, second.byteValue() & 0xff);
    }
}
