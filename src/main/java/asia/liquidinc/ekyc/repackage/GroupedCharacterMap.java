/*
 * Parses an array of strings into CharacterEntry objects and buckets them by their ChipGroup2,
 * keeping array order within each bucket. getGroup2Names then extracts the names from the GROUP2
 * bucket.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class GroupedCharacterMap extends HashMap {
    public final List getByGroup(ChipGroup2 group) {
        // Returns null when no parsed entry belongs to that group.
        return (List) get(group);
    }

    public GroupedCharacterMap(String[] strArr) {
        for (String str : strArr) {
            CharacterEntry convert = CharacterEntry.parse(str);
            List byGroup = getByGroup(CharacterEntry.groupOf(convert));
            if (byGroup == null) {
                byGroup = new ArrayList();
                put(CharacterEntry.groupOf(convert), byGroup);
            }
            byGroup.add(convert);
        }
    }

    public final ArrayList getGroup2Names() {
        List group2 = (List) get(ChipGroup2.GROUP2);
        if (group2 == null) {
            // A map without GROUP2 entries gives a new empty list, never null.
            return new ArrayList();
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = group2.iterator();
        while (it.hasNext()) {
            arrayList.add(((CharacterEntry) it.next()).name);
        }
        return arrayList;
    }
}
