/*
 * Checks how CacheFile parses its numbers from a file name, and that CacheOrderComparator puts the
 * file valid longest first.
 */
package ocsp;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class CacheOrderComparatorTest {
    @Test
    public void cacheFilesSortNewestValidityFirst() {
        CacheFile older = new CacheFile(new File("ocsp.host_1_100_200.ocsp"));
        // Read from the end of the name, 300 is endTime and 2, the third number from the end, is
        // slot.
        CacheFile newer = new CacheFile(new File("ocsp.host_2_150_300.ocsp"));
        assertEquals(2, newer.slot);
        assertEquals(300L, newer.endTime);
        List<CacheFile> files = new ArrayList<>(Arrays.asList(older, newer));
        files.sort(new CacheOrderComparator(0));
        assertEquals(newer, files.get(0));
        // A null argument compares as equal (0) instead of throwing.
        assertEquals(0, new CacheOrderComparator(0).compare(null, newer));
    }
}
