/*
 * Provides an EnumMap with String values whose type code fixes which enum its keys belong to: 0
 * for HostKey, 1 for ApiEndpoint, anything else for WebUrlType. The overridden read and remove
 * methods first test the key, and usually the value, against those types and return false, null or
 * the default without touching the map on a mismatch. get also passes each value it reads through
 * ServerBase.point, while the one-argument remove returns the stored value as it is. put is not
 * overridden, so writes are checked only by EnumMap itself.
 */
package app.widget;

import java.util.EnumMap;

public final class TypedEnumMap extends EnumMap {

    /**
     * The type code must agree with the enum class given to the constructor. The class fixes
     * EnumMap's key set, while the type code only drives the checks here.
     */
    public final int type;

    /**
     * A mismatch between the two makes every check reject the real keys. For example, with type 0
     * and ApiEndpoint.class, containsKey of any ApiEndpoint returns false.
     */
    public TypedEnumMap(int type, Class cls) {
        super(cls);
        this.type = type;
    }

    @Override
    public final boolean containsKey(Object key) {
        // A key of the wrong enum gives false without a lookup. A null key passes the test, and
        // EnumMap reports no mapping for it.
        switch (this.type) {
            case 0:
                return (key == null ? false : !(key instanceof HostKey)) ? false
                        : super.containsKey((HostKey) key);
            case 1:
                return (key == null ? false : !(key instanceof ApiEndpoint))
                        ? false
                        : super.containsKey((ApiEndpoint) key);
            default:
                return (key == null ? false : !(key instanceof WebUrlType))
                        ? false
                        : super.containsKey((WebUrlType) key);
        }
    }

    @Override
    public final boolean containsValue(Object value) {
        // All three branches accept only non-null String values, so a null value gives false even
        // when some key maps to null.
        switch (this.type) {
            case 0:
                return (value == null ? false : !(value instanceof String)) ? false
                        : super.containsValue((String) value);
            case 1:
                return (value == null ? false : !(value instanceof String)) ? false
                        : super.containsValue((String) value);
            default:
                return (value == null ? false : !(value instanceof String)) ? false
                        : super.containsValue((String) value);
        }
    }

    // Values come back pointed at the server the setting names (ServerBase).
    @Override
    public final Object get(Object key) {
        // A wrong-typed key returns null with no lookup. Otherwise the stored value, or null when
        // the key is absent or null, goes through ServerBase.point.
        switch (this.type) {
            case 0:
                return (key == null ? false : !(key instanceof HostKey)) ? null
                        : ServerBase.point((String) super.get((HostKey) key));
            case 1:
                return (key == null ? false : !(key instanceof ApiEndpoint))
                        ? null
                        : ServerBase.point((String) super.get((ApiEndpoint) key));
            default:
                return (key == null ? false : !(key instanceof WebUrlType))
                        ? null
                        : ServerBase.point((String) super.get((WebUrlType) key));
        }
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        switch (this.type) {
            case 0:
                // Here null keys are let through to super along with matching keys, and a key of
                // another type gets defaultValue back. The default is cast to String, so a
                // non-String default throws ClassCastException for a matching or null key.
                return (key == null ? true : key instanceof HostKey)
                        ? (String) super
                                .getOrDefault((HostKey) key, (String) defaultValue)
                        : defaultValue;
            case 1:
                return (key == null ? true : key instanceof ApiEndpoint)
                        ? (String) super.getOrDefault((ApiEndpoint) key,
                                (String) defaultValue)
                        : defaultValue;
            default:
                return (key == null ? true : key instanceof WebUrlType)
                        ? (String) super.getOrDefault((WebUrlType) key,
                                (String) defaultValue)
                        : defaultValue;
        }
    }

    @Override
    public final Object remove(Object key) {
        switch (this.type) {
            case 0:
                // Returns the removed value without calling ServerBase.point, or null for a
                // wrong-typed key.
                return (key == null ? false : !(key instanceof HostKey)) ? null
                        : (String) super.remove((HostKey) key);
            case 1:
                return (key == null ? false : !(key instanceof ApiEndpoint))
                        ? null
                        : (String) super.remove((ApiEndpoint) key);
            default:
                return (key == null ? false : !(key instanceof WebUrlType))
                        ? null
                        : (String) super.remove((WebUrlType) key);
        }
    }

    @Override
    public final boolean remove(Object key, Object value) {
        switch (this.type) {
            case 0:
                // Both key and value must be of the expected type or null. Otherwise the call
                // returns false and the map is unchanged.
                if ((key == null ? true : key instanceof HostKey)
                        && (value != null ? value instanceof String : true)) {
                    return super.remove((HostKey) key, (String) value);
                }
                return false;
            case 1:
                if ((key == null ? true : key instanceof ApiEndpoint)
                        && (value != null ? value instanceof String : true)) {
                    return super.remove((ApiEndpoint) key, (String) value);
                }
                return false;
            default:
                if ((key == null ? true : key instanceof WebUrlType)
                        && (value != null ? value instanceof String : true)) {
                    return super.remove((WebUrlType) key, (String) value);
                }
                return false;
        }
    }
}
