package optimization

import android.app.Application
import app.di.MeasurementModule
import app.di.ProviderRegistry
import app.widget.ServerBase

/**
 * The application's dependency module, run by MyDocomoApplication.initDependencies after the
 * Context entry is in place: kind 27 registers the measurement module's parts, among them the
 * WorkManager configuration (a singleton, with the worker factory of the module's workers) that
 * initDependencies then initializes WorkManager with. Other kinds register nothing.
 */
class BatteryOptimizationHelper(val kind: Int, val application: Application) : (ProviderRegistry) -> Unit {

    override fun invoke(registry: ProviderRegistry) {
        when (kind) {
            // The module's API base URL, pointed at the server the setting names (ServerBase).
            27 -> MeasurementModule(application, ServerBase.point("https://service.example/api/v1/measure/")!!)(registry)
        }
    }
}
