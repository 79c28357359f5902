/*
 * Appends two string pairs to the list in order: key1 with value1 first, then key2 with value2.
 */
package asia.liquidinc.ekyc.repackage;

import android.util.Pair;

public abstract class PairListHelper {
    public static void addPairs(String key1, String value1, java.util.List<Pair<String, String>> pairs, String key2, String value2) {
        pairs.add(Pair.create(key1, value1));
        pairs.add(Pair.create(key2, value2));
    }
}
