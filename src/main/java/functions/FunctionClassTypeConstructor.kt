package functions

import descriptors.ClassDescriptor
import invocation.FunctionInvokeFactory
import scopes.ResolutionError
import storage.StorageManager

internal class FunctionClassTypeConstructor(
    storageManager: StorageManager,
    containingClass: ClassDescriptor
) : ResolutionError(storageManager, containingClass) {

    override val contributedSuperClasses: List<Any>
        get() {
            // The cast throws ClassCastException unless containingClass is a
            // FunctionClassDescriptor.
            val functionClass = containingClass as FunctionClassDescriptor
            // Only the first two kinds get an invoke supertype, differing in the flag; all other
            // kinds get none.
            return when (functionClass.kind.ordinal) {
                0 -> listOf(FunctionInvokeFactory.create(functionClass, false))
                1 -> listOf(FunctionInvokeFactory.create(functionClass, true))
                else -> emptyList()
            }
        }
}
