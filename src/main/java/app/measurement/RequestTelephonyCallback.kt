/*
 * Checks the phone-state and fine-location permissions, then registers a CellInfoCallback with the
 * telephony manager and keeps it registered until the producer channel closes. If a permission is
 * missing, the channel is closed with PermissionNotGrantedException instead and no callback is
 * registered.
 */
package app.measurement

import app.measurement.errors.PermissionNotGrantedException
import android.Manifest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

public data class RequestTelephonyCallback(
  private val source: TelephonyCallbackSource,
) {
  public suspend fun run(collector: ProducerScope<Unit>) {
    val missingPermission = source.permissionChecker.findMissingPermission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
    if (missingPermission != null) {
      collector.close(PermissionNotGrantedException("$missingPermission is denied."))
      return
    }
    val callback = CellInfoCallback(collector, source)
    source.telephony.registerTelephonyCallback(source.executor, callback)
    collector.awaitClose { source.telephony.unregisterTelephonyCallback(callback) }
  }
}
