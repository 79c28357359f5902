package app.config

import app.telemetry.ParamObserver
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

suspend fun fetchSamples(
    useCase: MeasureLocationAndNetworkUseCase,
    config: LocationConfig,
): Result<List<ParamObserver>> =
    runCatching {
        val flow = with(useCase) {
            telephony.observeSignalStrengths()
                .filter(config.signalStrengthFilter)
        }
        // Suspends until signal strengths pass the filter. A flow ending without a match becomes a
        // failed Result.
        flow.first() as List<ParamObserver>
    }
