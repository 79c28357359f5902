package app.util3

import com.google.firebase.components.Qualified

/**
 * Key of checkDependencyCycles' graph: a provided interface, and whether it is provided into a
 * set (any number of providers) or as a single value.
 */
class Dep(@JvmField val anInterface: Qualified<*>, @JvmField val set: Boolean) {
    override fun equals(other: Any?): Boolean =
        other is Dep && other.anInterface == anInterface && other.set == set

    override fun hashCode(): Int = (anInterface.hashCode() xor 1000003) * 1000003 xor set.hashCode()
}
