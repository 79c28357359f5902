package app.measurement

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Signal strengths of a TelephonyCallbackSource as a flow producer: the SignalStrengthCallback
 * stays registered until the flow closes.
 */
class SignalStrengthFlow(
    private val source: TelephonyCallbackSource,
) {
    suspend fun collect(scope: ProducerScope<List<*>>) {
        val callback = SignalStrengthCallback(scope, source)
        source.telephony.registerTelephonyCallback(source.executor, callback)
        scope.awaitClose { source.telephony.unregisterTelephonyCallback(callback) }
    }
}
