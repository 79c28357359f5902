package app.config

import app.telemetry.ParamObserver
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.timeout

suspend fun fetchSamples(
    useCase: MeasureLocationAndNetworkUseCase,
    config: LocationConfig,
): Result<List<ParamObserver>> =
    runCatching {
        val flow = with(useCase) {
            telephony.observeSignalStrengths()
                .timeout(config.signalStrengthTimeout)
        }
        // Suspends until the first signal strengths arrive. None within the timeout becomes a
        // failed Result.
        flow.first() as List<ParamObserver>
    }
