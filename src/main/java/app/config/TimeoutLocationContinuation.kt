/*
 * Runs currentLocation under config.timeout; a timeout or permission error becomes a failed
 * Result.
 */
package app.config

import app.telemetry.LocationSample as Location
import kotlinx.coroutines.withTimeout

suspend fun timeoutLocation(config: LocationConfig, useCase: MeasureLocationAndNetworkUseCase): Result<Location?> =
    runCatching {
        withTimeout(config.timeout) {
            currentLocation(useCase = useCase, config = config)
        }
    }
