/*
 * Stands in for kotlin-reflect's FunctionClassKind of the version the app shipped (the
 * kotlin-reflect on the build, 2.2, keeps package and prefix in FunctionTypeKind instead): the
 * kinds of built-in function classes, each with its package and class-name prefix.
 */
package libinternal.kotlinreflect;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public enum FunctionClassKind {
    Function(new FqName("kotlin"), "Function"),
    SuspendFunction(new FqName("kotlin.coroutines"), "SuspendFunction"),
    KFunction(new FqName("kotlin.reflect"), "KFunction"),
    KSuspendFunction(new FqName("kotlin.reflect"), "KSuspendFunction");

    public final FqName packageName;
    public final String prefix;

    FunctionClassKind(FqName packageName, String prefix) {
        this.packageName = packageName;
        this.prefix = prefix;
    }
}
