package app.di

/**
 * How one dependency is made: [factory] builds it, and [singleton] tells whether the first
 * product is kept in ProviderRegistry.singletons and handed out again.
 */
class ProviderEntry(val factory: () -> Any?, val singleton: Boolean) {

    /** The same factory, under the name the providers use. */
    val provider: () -> Any?
        get() = factory
}
