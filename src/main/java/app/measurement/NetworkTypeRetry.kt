/*
 * Runs one of three handlers, chosen by caseIndex, for a network-type flow. Cases 0 and 1 receive
 * a caught throwable: case 0 emits Pair(0, null) for a permission or timeout failure, and case 1
 * does so only for a timeout. Any other throwable is rethrown into the flow. Every other index
 * treats the payload as an array of network types and emits one of them.
 */
package app.measurement

import app.rtt.NetworkType
import app.measurement.errors.PermissionNotGrantedException
import app.log.DebugLog
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.FlowCollector

internal data class NetworkTypeRetry(
  private val caseIndex: Int,
  private val collector: FlowCollector<Any?>,
  private val payload: Any?,
) {
  suspend fun run() {
    when (caseIndex) {
      0 -> {
        // In this case the payload must be a Throwable, or the cast fails.
        val th = payload as Throwable
        DebugLog.e("requestNetworkType: catch: th = $th", th)
        when (th) {
          is PermissionNotGrantedException ->
            collector.emit(Pair(0, null))

          is TimeoutCancellationException ->
            collector.emit(Pair(0, null))

          else -> throw th
        }
      }
      1 -> {
        val th = payload as Throwable
        DebugLog.e("requestNetworkType: catch: th = $th", th)
        when (th) {
          is TimeoutCancellationException ->
            collector.emit(Pair(0, null))

          else -> throw th
        }
      }
      else -> {
        // The first known type wins; an empty or all-UNKNOWN array yields UNKNOWN.
        val networkType = (payload as Array<NetworkType>).firstOrNull { it != NetworkType.UNKNOWN }
        collector.emit(networkType ?: NetworkType.UNKNOWN)
      }
    }
  }
}
