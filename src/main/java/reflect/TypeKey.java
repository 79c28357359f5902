/*
 * Key that wraps a Java Type for hashing and comparison: the constructor rejects null,
 * canonicalizes the type, and caches its raw class and hash code.
 */
package reflect;

import java.lang.reflect.Type;
import java.util.Objects;

public final class TypeKey {
    public final Type type;
    public final Class rawType;
    public final int hash;

    public TypeKey(Type a_type) {
        Objects.requireNonNull(a_type);
        this.type = types.TypeUtils.canonicalize(a_type);
        this.rawType = types.TypeUtils.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean bool;
        // Equality compares the canonical types through TypeUtils.equalTypes rather than by
        // reference.
        if (obj instanceof TypeKey && types.TypeUtils.equalTypes(this.type, ((TypeKey)obj).type)) {
            bool = true;
        } else {
            bool = false;
        }

        return bool;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return types.TypeUtils.typeToString(this.type);
    }
}
