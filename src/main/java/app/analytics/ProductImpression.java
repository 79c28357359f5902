package app.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * One product of an analytics hit, sent either as a product ("&pr<n>") or inside an impression
 * list ("&il<n>pi<m>").
 */
public final class ProductImpression {
    public final Map<String, String> attrs = new HashMap<>();

    /** The attributes with each key appended to prefix. */
    public Map<String, String> toParams(String prefix) {
        HashMap<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> entry : attrs.entrySet()) {
            params.put(prefix + entry.getKey(), entry.getValue());
        }
        return params;
    }
}
