package app.interp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One tag, predicate or macro of a container resource: its properties by key, in resource order.
 */
public class MacroEntry {
    public final Map<String, MacroValue> values = new LinkedHashMap<>();

    @Override
    public String toString() {
        return values.toString();
    }
}
