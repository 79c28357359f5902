/*
 * Stands in for kotlin-reflect's annotation-loading visitor (the anonymous AnnotationArgumentVisitor
 * of BinaryClassAnnotationAndConstantLoaderImpl.loadAnnotation, private in the library): the
 * argument values read so far, by name. A nested annotation's visitor (app.core2.CardData kind 8)
 * stores its value here when it ends.
 */
package libinternal.kotlinreflect;

import java.util.HashMap;

import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;

public final class Registry {
    public final HashMap<Name, ConstantValue<?>> arguments = new HashMap<>();
}
