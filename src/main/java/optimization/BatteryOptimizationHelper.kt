package optimization

import android.app.Application
import app.di.ProviderEntry
import app.di.ProviderRegistry

/**
 * The application's dependency module, run by MyDocomoApplication.initDependencies after the
 * Context entry is in place: kind 27 registers the WorkManager configuration (a singleton) that
 * initDependencies then initializes WorkManager with. Other kinds register nothing.
 */
class BatteryOptimizationHelper(val kind: Int, val application: Application) : (ProviderRegistry) -> Unit {

    override fun invoke(registry: ProviderRegistry) {
        when (kind) {
            27 -> registry.providers[androidx.work.Configuration::class.java] =
                ProviderEntry({ androidx.work.Configuration.Builder().build() }, true)
        }
    }
}
