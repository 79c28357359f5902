package app.measurement

import android.Manifest
import app.measurement.errors.PermissionNotGrantedException
import app.telemetry.CellInfo2
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Cell info of a TelephonyCallbackSource as a flow producer: the CellInfoCallback stays
 * registered until the flow closes. As with the listener of older releases, a missing permission
 * closes the flow with the exception and registers nothing.
 */
class CellInfoFlow(
    private val source: TelephonyCallbackSource,
) {
    suspend fun collect(scope: ProducerScope<List<CellInfo2>?>) {
        val missingPermission = source.permissionChecker.findMissingPermission(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        if (missingPermission != null) {
            scope.close(PermissionNotGrantedException(missingPermission))
            return
        }
        val callback = CellInfoCallback(scope, source)
        source.telephony.registerTelephonyCallback(source.executor, callback)
        scope.awaitClose { source.telephony.unregisterTelephonyCallback(callback) }
    }
}
