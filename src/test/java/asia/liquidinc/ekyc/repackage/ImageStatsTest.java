package asia.liquidinc.ekyc.repackage;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** The share of a document frame's pixels at its bright bound (the capture's glare grading). */
public class ImageStatsTest {

    @Test
    public void aGrayFrameWithABrightTenthHasATenthAtItsBound() {
        Byte[] pixels = new Byte[100];
        Arrays.fill(pixels, (byte) 100);
        Arrays.fill(pixels, 90, 100, (byte) 200);
        assertEquals(0.1, ImageStats.computeDarkRatio(new UnsignedByteArray(10, 10, pixels)), 1e-6);
    }
}
