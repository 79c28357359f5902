package app.config

import app.telemetry.NetworkStatus
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

suspend fun fetchStatus(
    useCase: MeasureLocationAndNetworkUseCase,
    config: LocationConfig,
): Result<NetworkStatus> =
    runCatching {
        val flow = with(useCase) {
            connectivity.status().filter(config.networkStatusFilter)
        }
        // Suspends until a status passes the filter. A flow ending without one becomes a failed
        // Result.
        flow.first()
    }
