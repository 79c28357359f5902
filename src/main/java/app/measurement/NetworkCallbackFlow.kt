/*
 * Drives a callbackFlow of Wi-Fi network info. After checking the fine location permission, it
 * registers a WifiNetworkCallback for Wi-Fi transport networks, which sends into the same producer
 * scope, and unregisters it once the channel closes.
 */
package app.measurement

import android.Manifest
import android.annotation.SuppressLint
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.measurement.errors.PermissionNotGrantedException as PermissionDenied
import app.telemetry.WifiNetworkInfo
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class NetworkCallbackFlow(
    private val provider: WifiStateSource,
) {
    @SuppressLint("MissingPermission")
    suspend fun collect(scope: ProducerScope<WifiNetworkInfo>) {
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        val permissionName =
            provider.permissionChecker.findMissingPermission(permission)
        // A missing permission closes the flow with an error
        if (permissionName != null) {
            scope.close(
                PermissionDenied(permission = permissionName),
            )
            // Returning without awaitClose is allowed only because the channel was already closed.
            // callbackFlow fails if its block ends while the channel is still open.
            return
        }
        val callback =
            WifiNetworkCallback(provider, scope)
        provider.connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(
                    NetworkCapabilities.TRANSPORT_WIFI,
                ).build(),
            callback,
        )
        scope.awaitClose {
            provider.connectivityManager.unregisterNetworkCallback(callback)
        }
    }
}
