package app.config

import app.telemetry.CellInfo2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.timeout

suspend fun fetchLocations(
    useCase: MeasureLocationAndNetworkUseCase,
    config: LocationConfig,
): Result<List<CellInfo2>> =
    runCatching {
        val flow = with(useCase) {
            telephony.observeCellInfo()
                .timeout(config.cellInfoTimeout)
        }
        // Suspends until the first cell info list arrives. None within the timeout becomes a
        // failed Result.
        flow.first() as List<CellInfo2>
    }
