/*
 * Stands in for kotlin-reflect's MemberDeserializer as the tree's deserialization context
 * (app.ui.AuthResponse) builds it (the one on the build needs a real DeserializationContext): the
 * member deserializer of one context. Only held.
 */
package libinternal.kotlinreflect;

public final class MemberDeserializer {
    public final Object context;

    public MemberDeserializer(Object context) {
        this.context = context;
    }
}
