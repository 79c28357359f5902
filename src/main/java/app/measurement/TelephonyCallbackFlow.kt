/*
 * Feeds network type pairs from a DisplayInfoCallback, registered on the provider's executor, into
 * a callbackFlow producer scope.
 */
package app.measurement

import android.annotation.SuppressLint
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class TelephonyCallbackFlow(
    private val provider: TelephonyCallbackSource,
) {
    @SuppressLint("MissingPermission")
    suspend fun collect(scope: ProducerScope<Pair<Int, Int?>>) {
        val callback =
            DisplayInfoCallback(scope)
        provider.telephony.registerTelephonyCallback(
            provider.executor,
            callback,
        )
        // Keeps the callback registered until the flow is closed
        scope.awaitClose {
            // Runs on close or on cancellation, for example when fetchCarrierInfo's first() stops
            // collecting after one pair.
            provider.telephony.unregisterTelephonyCallback(callback)
        }
    }
}
