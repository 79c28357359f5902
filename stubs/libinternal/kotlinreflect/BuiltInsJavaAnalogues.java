/*
 * Stands in for kotlin-reflect's JvmBuiltInsCustomizer where app.nfc.apdu.IsoDepCardChannel walks
 * supertypes (the library keeps getJavaAnalogue private): the Java class a built-in Kotlin class
 * maps to (kotlin.collections.List to java.util.List), resolved in the owner module.
 */
package libinternal.kotlinreflect;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorUtilKt;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils;

public final class BuiltInsJavaAnalogues {
    public final ModuleDescriptor ownerModule;

    public BuiltInsJavaAnalogues(ModuleDescriptor ownerModule) {
        this.ownerModule = ownerModule;
    }

    /** The Java analogue of a built-in class under kotlin.*, or null (Any and non-built-ins too). */
    public LazyJavaClassDescriptor mapClass(ClassDescriptor descriptor) {
        if (KotlinBuiltIns.isAny(descriptor) || !KotlinBuiltIns.isUnderKotlinPackage(descriptor)) {
            return null;
        }
        FqNameUnsafe fqName = DescriptorUtils.getFqName(descriptor);
        if (!fqName.isSafe()) {
            return null;
        }
        ClassId javaAnalogue = JavaToKotlinClassMap.INSTANCE.mapKotlinToJava(fqName);
        if (javaAnalogue == null) {
            return null;
        }
        ClassDescriptor resolved = DescriptorUtilKt.resolveClassByFqName(this.ownerModule, javaAnalogue.asSingleFqName(),
                NoLookupLocation.FROM_BUILTINS);
        return resolved instanceof LazyJavaClassDescriptor ? (LazyJavaClassDescriptor) resolved : null;
    }
}
