package app.di

/**
 * The measurement module's registry of dependencies, filled at application start: each class is
 * bound to a ProviderEntry, and singleton entries keep their first product in [singletons].
 */
object ProviderRegistry {

    val providers: MutableMap<Class<*>, ProviderEntry> = HashMap()

    val singletons: MutableMap<Class<*>, Any?> = HashMap()

    /**
     * The dependency registered for [type]. A singleton entry is built once and kept in
     * [singletons]; any other entry runs its provider on every call. An unregistered class fails
     * with NullPointerException at the !!.
     */
    fun get(type: Class<*>): Any? {
        val entry = providers[type]!!
        return if (entry.singleton) {
            singletons.getOrPut(type) { entry.provider.invoke() }
        } else entry.provider.invoke()
    }
}
