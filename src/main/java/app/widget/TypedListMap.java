/*
 * Provides a HashMap that, when its type code is 15, restricts reads and removals to String keys
 * and List values. Wrong-typed arguments get false, null or the given default without a lookup.
 * Any other type code behaves exactly as a plain HashMap. put is not overridden, so writes are
 * never type-checked.
 */
package app.widget;

import java.util.HashMap;
import java.util.List;

public final class TypedListMap extends HashMap {

    /**
     * Only 15 turns the checks on.
     */
    public final int type;

    public TypedListMap(int type) {
        this.type = type;
    }

    @Override
    public final boolean containsKey(Object key) {
        switch (this.type) {
            case 15:
                // null is not an instance of String, so under type 15 a null key gives false even
                // though HashMap itself allows a null key.
                return !(key instanceof String) ? false : super.containsKey(
                        (String) key);
            default:
                return super.containsKey(key);
        }
    }

    @Override
    public final boolean containsValue(Object value) {
        switch (this.type) {
            case 15:
                return (value == null ? false : !(value instanceof List)) ? false
                        : super.containsValue((List) value);
            default:
                return super.containsValue(value);
        }
    }

    @Override
    public final Object get(Object key) {
        switch (this.type) {
            case 15:
                return !(key instanceof String) ? null : (List) super.get(
                        (String) key);
            default:
                return super.get(key);
        }
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        switch (this.type) {
            case 15:
                // A non-String key gets defaultValue. For a String key the default is cast to
                // List, so a non-List default throws ClassCastException.
                return key instanceof String
                        ? (List) super.getOrDefault((String) key, (List) defaultValue)
                        : defaultValue;
            default:
                return super.getOrDefault(key, defaultValue);
        }
    }

    @Override
    public final Object remove(Object key) {
        switch (this.type) {
            case 15:
                return !(key instanceof String) ? null
                        : (List) super.remove((String) key);
            default:
                return super.remove(key);
        }
    }

    @Override
    public final boolean remove(Object key, Object value) {
        switch (this.type) {
            case 15:
                // Removes only for a String key with a null or List value. For example,
                // remove("k", "x") returns false and changes nothing.
                if (key instanceof String
                        && (value == null ? true : value instanceof List)) {
                    return super.remove((String) key, (List) value);
                }
                return false;
            default:
                return super.remove(key, value);
        }
    }
}
