/*
 * Acts as the producer body for BaseTelephonyCollector.observeCellInfo. It requires
 * READ_PHONE_STATE and ACCESS_FINE_LOCATION, then registers a CellSignalListener for cell-info
 * changes. The producer stays open until the flow is closed or cancelled.
 */
package app.measurement

import android.Manifest
import app.measurement.errors.PermissionNotGrantedException
import app.telemetry.CellInfo2
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class PhonePermissionCollector(
    private val telephony: BaseTelephonyCollector,
) {
    suspend fun collect(collector: ProducerScope<List<CellInfo2>?>) {
        val telephonyCollector = telephony
        val missingManifestPermission = telephonyCollector.permissionChecker.findMissingPermission(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        // Closing the channel with the exception ends the flow with that error for its collector.
        // Returning before registration means no listener exists that would need removing.
        if (missingManifestPermission != null) {
            val exception = PermissionNotGrantedException(missingManifestPermission)
            collector.close(exception)
            return
        }
        val listener = CellSignalListener(collector, telephonyCollector, 1)
        // 1024 = PhoneStateListener.LISTEN_CELL_INFO
        telephonyCollector.telephony.listen(listener, 1024)
        val onClose = PermissionBlock(telephonyCollector, 15, listener)
        // callbackFlow fails with IllegalStateException if its block returns without closing the
        // channel. Suspending here keeps the producer alive and runs onClose when the flow ends.
        collector.awaitClose(onClose)
    }

}
