/*
 * Stands in for kotlin-reflect's TypeDeserializer as the tree's deserialization context
 * (app.ui.AuthResponse) builds it (the one on the build needs a real DeserializationContext): the
 * context, the parent deserializer, the type-parameter protos and the two names used in messages.
 * Only held.
 */
package libinternal.kotlinreflect;

import java.util.List;

public final class TypeDeserializer {
    public final Object context;
    public final TypeDeserializer parent;
    public final List typeParameterProtos;
    public final String debugName;
    public final String containerPresentableName;

    public TypeDeserializer(Object context, TypeDeserializer parent, List typeParameterProtos, String debugName,
            String containerPresentableName) {
        this.context = context;
        this.parent = parent;
        this.typeParameterProtos = typeParameterProtos;
        this.debugName = debugName;
        this.containerPresentableName = containerPresentableName;
    }
}
