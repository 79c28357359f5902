/*
 * Sorts Integer ranges by upper bound, highest first, then by lower bound, lowest first.
 */
package asia.liquidinc.ekyc.repackage;

import android.util.Range;

import java.util.Comparator;

public final class RangeComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Range r1 = (Range) o1;
        Range r2 = (Range) o2;
        // Example: [15,60] sorts before [7,30] because 30-60 is negative. For [15,30] against
        // [30,30] the uppers tie, and 15-30 puts [15,30] first.
        int difference = ((Integer) r2.getUpper()).intValue() - ((Integer) r1.getUpper()).intValue();
        return difference == 0 ? ((Integer) r1.getLower()).intValue() - ((Integer) r2.getLower()).intValue() : difference;
    }
}
