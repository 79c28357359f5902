/*
 * Registers a display-info listener for a producer scope once READ_PHONE_STATE is granted. It then
 * suspends until the scope closes, and at that point PermissionBlock receives the collector, the
 * listener and the value 16.
 */
package app.measurement

import android.Manifest
import app.measurement.errors.PermissionNotGrantedException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class PhonePermissionChecker(
    private val telephony: SimInfoCollector,
) {
    suspend fun check(collector: ProducerScope<Any?>) {
        val telephonyCollector = telephony
        val missingManifestPermission = telephonyCollector.permissionChecker.findMissingPermission(Manifest.permission.READ_PHONE_STATE)
        if (missingManifestPermission != null) {
            // This path throws, so the failure propagates out of check to its caller, and no
            // listener has been registered yet.
            throw PermissionNotGrantedException(missingManifestPermission)
        }
        val listener = PhoneDisplayInfoListener(collector)
        // 1048576 = PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED
        telephonyCollector.telephony.listen(listener, 1048576)
        val onClose = PermissionBlock(telephonyCollector, 16, listener)
        // awaitClose suspends until the channel closes or the producer is cancelled, then runs
        // onClose.
        collector.awaitClose(onClose)
    }

}
