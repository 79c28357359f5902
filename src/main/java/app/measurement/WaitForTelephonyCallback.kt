/*
 * Registers a SignalStrengthCallback on the source's telephony manager with the source's executor,
 * without checking permissions first, and unregisters it once the producer channel is closed or
 * cancelled.
 */
package app.measurement

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

public data class WaitForTelephonyCallback(
  private val source: TelephonyCallbackSource,
) {
  public suspend fun run(collector: ProducerScope<Unit>) {
    val callback = SignalStrengthCallback(collector, source)
    source.telephony.registerTelephonyCallback(source.executor, callback)
    collector.awaitClose { source.telephony.unregisterTelephonyCallback(callback) }
  }
}
