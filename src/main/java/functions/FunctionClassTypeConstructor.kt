/*
 * Builds the member scope of a function-type class, declaring one invoke function for plain and
 * suspend function kinds and none for any other kind; it relies on the containing class being a
 * FunctionClassDescriptor.
 */
package functions

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionInvokeDescriptor.Factory as FunctionInvokeFactory
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope as ResolutionError
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

internal class FunctionClassTypeConstructor(
    storageManager: StorageManager,
    containingClass: ClassDescriptor
) : ResolutionError(storageManager, containingClass) {

    override fun computeDeclaredFunctions(): List<FunctionDescriptor> {
            // The cast throws ClassCastException for any other descriptor, so this scope is only
            // valid on function classes.
            val functionClass = containingClass as FunctionClassDescriptor
            // Example: a Function kind creates invoke with false, a SuspendFunction kind with
            // true, and every other kind gets an empty list.
            return when (functionClass.functionTypeKind) {
                is FunctionTypeKind.Function -> listOf(FunctionInvokeFactory.create(functionClass, false))
                is FunctionTypeKind.SuspendFunction -> listOf(FunctionInvokeFactory.create(functionClass, true))
                else -> emptyList()
            }
        }

    // The library reads this class without its Kotlin metadata, so its default body is restated.
    override fun recordLookup(name: Name, location: LookupLocation) {
        // The returned list is discarded.
        getContributedFunctions(name, location)
    }
}
