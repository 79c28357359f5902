package app.config

import app.telemetry.CellInfo2
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

suspend fun fetchLocations(
    useCase: MeasureLocationAndNetworkUseCase,
    config: LocationConfig,
): Result<List<CellInfo2>> =
    runCatching {
        val flow = with(useCase) {
            telephony.observeCellInfo()
                .filter(config.cellInfoFilter)
        }
        // Suspends until a cell info list passes the filter. A flow ending without one becomes a
        // failed Result.
        flow.first() as List<CellInfo2>
    }
