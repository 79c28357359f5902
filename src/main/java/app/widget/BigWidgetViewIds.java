/*
 * Holds a fixed, read-only map from six integer keys to integer values, where two of the keys
 * share one value.
 */
package app.widget;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class BigWidgetViewIds {

    public static final Map extraViewIds = MapsKt.mapOf(
            new Pair(2131364322, 2131167155),
            new Pair(2131364320, 2131167154),
            new Pair(2131364321, 2131167156),
            new Pair(2131364307, 2131167357),
            new Pair(2131364324, 2131167155),
            new Pair(2131364302, 2131167368)
    );
}
