/*
 * Stands in for kotlin-reflect's JavaTypeResolver as the older kotlin-reflect the tree copies
 * built it (the one on the build needs a real LazyJavaResolverContext): the resolver context it
 * belongs to (app.core2.CardData kind 0), that context's type-parameter resolver, the raw
 * projection computer and the upper-bound eraser built over it. Only held.
 */
package libinternal.kotlinreflect;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.RawProjectionComputer;
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser;

public final class JavaTypeResolver {
    public Object owner;
    public TypeParameterResolver resolver;
    public RawProjectionComputer loader;
    public TypeParameterUpperBoundEraser cache;
}
