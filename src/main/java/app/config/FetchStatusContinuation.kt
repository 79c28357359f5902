package app.config

import app.telemetry.NetworkStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.timeout

suspend fun fetchStatus(
    useCase: MeasureLocationAndNetworkUseCase,
    config: LocationConfig,
): Result<NetworkStatus> =
    runCatching {
        val flow = with(useCase) {
            connectivity.status().timeout(config.networkStatusTimeout)
        }
        // Suspends until the first status arrives. None within the timeout becomes a failed
        // Result.
        flow.first()
    }
