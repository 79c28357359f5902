/*
 * Captures a Java type in canonical Gson form, together with its raw class and a hash cached at
 * construction, for use as an equality-comparable type key.
 */
package app.typetoken;

import com.google.gson.internal.GsonTypes;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T> {

    public final int hash;
    public final Type type;
    public final Class rawType;

    /**
     * Meant for anonymous subclasses: new TypeToken<List<String>>(){} has a ParameterizedType
     * superclass, so type becomes List<String> with raw type List, while a plain new TypeToken()
     * has Object as superclass, which is a Class, and throws.
     */
    public TypeToken() {
        Type genericSuperclass = getClass().getGenericSuperclass();
        if (genericSuperclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        type = GsonTypes.canonicalize(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
        rawType = GsonTypes.getRawType(type);
        hash = type.hashCode();
    }

    public TypeToken(Type type) {
        this.type = GsonTypes.canonicalize(Objects.requireNonNull(type));
        rawType = GsonTypes.getRawType(this.type);
        hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        return (o instanceof TypeToken<?>)
                && GsonTypes.equals(type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return GsonTypes.typeToString(type);
    }

}
