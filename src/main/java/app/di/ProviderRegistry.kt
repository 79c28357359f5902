package app.di

/**
 * The measurement module's registry of dependencies, filled at application start: each class is
 * bound to a ProviderEntry, and singleton entries keep their first product in [singletons].
 */
object ProviderRegistry {

    val providers: MutableMap<Class<*>, ProviderEntry> = HashMap()

    val singletons: MutableMap<Class<*>, Any?> = HashMap()
}
