/*
 * Holds a fixed, read-only map from three integer keys, each to a different integer value.
 */
package app.widget;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class SmallWidgetViewIds {

    public static final Map viewIds = MapsKt.mapOf(
            new Pair(2131364326, 2131167155),
            new Pair(2131364325, 2131167154),
            new Pair(2131364327, 2131167156)
    );
}
