package app.config

import app.telemetry.LocationSample
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

suspend fun fetchLocations(
    useCase: MeasureLocationAndNetworkUseCase,
    config: LocationConfig,
): Result<List<LocationSample>> =
    runCatching {
        val flow = with(useCase) {
            telephony.observeCellInfo()
                .filter(config.cellInfoFilter)
        }
        // Suspends until a cell info list passes the filter. A flow ending without one becomes a
        // failed Result.
        flow.first()
    }
