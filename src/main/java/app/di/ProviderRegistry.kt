package app.di

/**
 * The app's dependency registry: a provider per class, and the instances of singleton entries
 * once built. The application registers its Context here, and its module the rest, before
 * anything looks a class up.
 */
object ProviderRegistry {
    @JvmField
    val providers: MutableMap<Class<*>, ProviderEntry> = HashMap()

    @JvmField
    val singletons: MutableMap<Class<*>, Any?> = HashMap()
}

/**
 * How to get one class: provider builds an instance; a singleton entry's instance is built once
 * and kept in ProviderRegistry.singletons.
 */
class ProviderEntry(@JvmField val provider: () -> Any?, @JvmField val singleton: Boolean)
