/*
 * Resolves a Context from ProviderRegistry, reusing or storing it in the singletons map when its
 * entry is marked singleton, and turns it into either a WifiManager or the WorkManager.
 */
package app.di

import android.content.Context
import android.net.wifi.WifiManager

import androidx.core.content.ContextCompat

import androidx.work.impl.WorkManagerImpl

import kotlin.jvm.internal.Lambda

/**
 * id is passed through as the Lambda arity. kind alone selects the result: 0 gives WifiManager,
 * and every other value the WorkManager.
 */
class SystemServiceProvider(
    id: Int,
    val kind: Int
) : Lambda<Any?>(id), () -> Any? {

    /**
     * Each call resolves the Context again and returns whatever the chosen lookup gives; this
     * class keeps no result of its own.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                val c = Context::class.java
                val contextEntry = ProviderRegistry.providers[c]!!
                val singleton = contextEntry.singleton
                // The !! above throws NullPointerException when Context is unregistered.
                val contextProvider = contextEntry.provider
                val context = (if (singleton) {
                    val singletons = ProviderRegistry.singletons
                    singletons[c] ?: contextProvider.invoke().also { provision ->
                        singletons[c] = provision
                    }
                } else contextProvider.invoke()) as Context
                // getSystemService returns null when the service is unavailable; the !! turns that
                // into a NullPointerException instead of a null result.
                ContextCompat.getSystemService(context, WifiManager::class.java)!!
            }
            else -> {
                val c = Context::class.java
                val contextEntry = ProviderRegistry.providers[c]!!
                val singleton = contextEntry.singleton
                val contextProvider = contextEntry.provider
                val context = (if (singleton) {
                    val singletons = ProviderRegistry.singletons
                    singletons[c] ?: contextProvider.invoke().also { provision ->
                        singletons[c] = provision
                    }
                } else contextProvider.invoke()) as Context
                // Returns the WorkManager instance for the resolved Context.
                WorkManagerImpl.getInstance(context)
            }
        }

}
