package app.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * One promotion of an analytics hit. Its attributes are sent under the hit's "&promo<n>" prefix,
 * each key appended to the prefix.
 */
public final class Promotion {
    // Raw, like the hit builder that iterates it as a Set<Map.Entry>.
    public final Map attrs = new HashMap();
}
