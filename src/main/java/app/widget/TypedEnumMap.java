package app.widget;

import java.util.EnumMap;

/**
 * EnumMap with String values whose type picks the key enum: 0 is HostKey, 1 is ApiEndpoint, any
 * other value is WebUrlType. Wrong-typed arguments give false, null or the default instead of
 * ClassCastException.
 */
public final class TypedEnumMap extends EnumMap {

    public final int type;

    public TypedEnumMap(int type, Class cls) {
        // cls should be the enum that type selects.
        super(cls);
        this.type = type;
    }

    @Override
    public final boolean containsKey(Object obj) {
        switch (this.type) {
            case 0:
                // A null key is rejected up front, and EnumMap never holds one anyway.
                return (obj == null ? false : !(obj instanceof HostKey)) ? false
                        : super.containsKey((HostKey) obj);
            case 1:
                return (obj == null ? false : !(obj instanceof ApiEndpoint))
                        ? false
                        : super.containsKey((ApiEndpoint) obj);
            default:
                return (obj == null ? false : !(obj instanceof WebUrlType))
                        ? false
                        : super.containsKey((WebUrlType) obj);
        }
    }

    @Override
    public final boolean containsValue(Object obj) {
        switch (this.type) {
            case 0:
                // All branches check the same String value type. Null values report absent even
                // though EnumMap permits them.
                return (obj == null ? false : !(obj instanceof String)) ? false
                        : super.containsValue((String) obj);
            case 1:
                return (obj == null ? false : !(obj instanceof String)) ? false
                        : super.containsValue((String) obj);
            default:
                return (obj == null ? false : !(obj instanceof String)) ? false
                        : super.containsValue((String) obj);
        }
    }

    // Values come back pointed at the server the setting names (ServerBase).
    @Override
    public final Object get(Object obj) {
        switch (this.type) {
            case 0:
                // A null key passes this check and reaches EnumMap.get, which returns null for it.
                return (obj == null ? false : !(obj instanceof HostKey)) ? null
                        : ServerBase.point((String) super.get((HostKey) obj));
            case 1:
                return (obj == null ? false : !(obj instanceof ApiEndpoint))
                        ? null
                        : ServerBase.point((String) super.get((ApiEndpoint) obj));
            default:
                return (obj == null ? false : !(obj instanceof WebUrlType))
                        ? null
                        : ServerBase.point((String) super.get((WebUrlType) obj));
        }
    }

    @Override
    public final Object getOrDefault(Object obj, Object defaultValue) {
        switch (this.type) {
            case 0:
                // A null key passes through and gets the default. A stored null value returns
                // null, not the default.
                return (obj == null ? true : obj instanceof HostKey)
                        ? (String) super
                                .getOrDefault((HostKey) obj, (String) defaultValue)
                        : defaultValue;
            case 1:
                return (obj == null ? true : obj instanceof ApiEndpoint)
                        ? (String) super.getOrDefault((ApiEndpoint) obj,
                                (String) defaultValue)
                        : defaultValue;
            default:
                return (obj == null ? true : obj instanceof WebUrlType)
                        ? (String) super.getOrDefault((WebUrlType) obj,
                                (String) defaultValue)
                        : defaultValue;
        }
    }

    @Override
    public final Object remove(Object obj) {
        switch (this.type) {
            case 0:
                return (obj == null ? false : !(obj instanceof HostKey)) ? null
                        : (String) super.remove((HostKey) obj);
            case 1:
                return (obj == null ? false : !(obj instanceof ApiEndpoint))
                        ? null
                        : (String) super.remove((ApiEndpoint) obj);
            default:
                return (obj == null ? false : !(obj instanceof WebUrlType))
                        ? null
                        : (String) super.remove((WebUrlType) obj);
        }
    }

    @Override
    public final boolean remove(Object obj, Object value) {
        switch (this.type) {
            case 0:
                // A null key or value passes the type check. The removal then succeeds only on an
                // exact key and value match.
                if ((obj == null ? true : obj instanceof HostKey)
                        && (value != null ? value instanceof String : true)) {
                    return super.remove((HostKey) obj, (String) value);
                }
                return false;
            case 1:
                if ((obj == null ? true : obj instanceof ApiEndpoint)
                        && (value != null ? value instanceof String : true)) {
                    return super.remove((ApiEndpoint) obj, (String) value);
                }
                return false;
            default:
                if ((obj == null ? true : obj instanceof WebUrlType)
                        && (value != null ? value instanceof String : true)) {
                    return super.remove((WebUrlType) obj, (String) value);
                }
                return false;
        }
    }
}
