/*
 * Declares a visitor over descriptor kinds: a caller picks the method matching a declaration's
 * kind and passes a data value, and the implementation returns whatever result it builds. Data and
 * result are both untyped Object, so each implementation and its callers must agree on what they
 * hold.
 */
package descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;

/**
 * Visits one declaration of each kind with a piece of data (for a renderer, the builder it writes
 * to) and returns a result.
 */
public interface DeclarationVisitor {
    Object visitPackageFragment(PackageFragmentDescriptor descriptor, Object data);

    Object visitPackageView(PackageViewDescriptor descriptor, Object data);

    /**
     * Unlike every other method here, this takes the data first and the descriptor second, so
     * implementations must keep this order.
     */
    Object visitModule(Object data, ModuleDescriptor descriptor);

    Object visitClass(ClassDescriptor descriptor, Object data);

    Object visitTypeAlias(TypeAliasDescriptor descriptor, Object data);

    Object visitConstructor(ConstructorDescriptor descriptor, Object data);

    Object visitFunction(FunctionDescriptor descriptor, Object data);

    Object visitProperty(PropertyDescriptor descriptor, Object data);

    /**
     * Getters and setters have their own methods apart from visitProperty, so an implementation
     * handles accessors separately from the property itself.
     */
    Object visitPropertyGetter(PropertyGetterDescriptor descriptor, Object data);

    Object visitPropertySetter(PropertySetterDescriptor descriptor, Object data);

    Object visitTypeParameter(TypeParameterDescriptor descriptor, Object data);

    /**
     * Value parameters and receiver parameters are visited through separate methods.
     */
    Object visitValueParameter(ValueParameterDescriptor descriptor, Object data);

    Object visitReceiverParameter(ReceiverParameterDescriptor descriptor, Object data);
}
