package app.widget;

import java.util.HashMap;
import java.util.List;

/**
 * When type is 15, keys must be Strings and values Lists. Wrong types report absent rather than
 * throwing, and any other type acts as a plain HashMap.
 */
public final class TypedListMap extends HashMap {

    public final int type;

    public TypedListMap(int i) {
        this.type = i;
    }

    @Override
    public final boolean containsKey(Object obj) {
        switch (this.type) {
            case 15:
                // A null or non-String key returns false, so a null key is never found under type
                // 15.
                return !(obj instanceof String) ? false : super.containsKey(
                        (String) obj);
            default:
                return super.containsKey(obj);
        }
    }

    @Override
    public final boolean containsValue(Object obj) {
        switch (this.type) {
            case 15:
                // Null is rejected as well, so a null value is never reported as contained.
                return (obj == null ? false : !(obj instanceof List)) ? false
                        : super.containsValue((List) obj);
            default:
                return super.containsValue(obj);
        }
    }

    @Override
    public final Object get(Object obj) {
        switch (this.type) {
            case 15:
                return !(obj instanceof String) ? null : (List) super.get(
                        (String) obj);
            default:
                return super.get(obj);
        }
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        switch (this.type) {
            case 15:
                // A non-String key returns the default untouched.
                return obj instanceof String
                        ? (List) super.getOrDefault((String) obj, (List) obj2)
                        : obj2;
            default:
                return super.getOrDefault(obj, obj2);
        }
    }

    @Override
    public final Object remove(Object obj) {
        switch (this.type) {
            case 15:
                return !(obj instanceof String) ? null
                        : (List) super.remove((String) obj);
            default:
                return super.remove(obj);
        }
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        switch (this.type) {
            case 15:
                if (obj instanceof String
                        && (obj2 == null ? true : obj2 instanceof List)) {
                    return super.remove((String) obj, (List) obj2);
                }
                return false;
            default:
                return super.remove(obj, obj2);
        }
    }
}
