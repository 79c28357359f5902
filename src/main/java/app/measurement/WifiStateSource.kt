package app.measurement

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import app.telemetry.NetworkStatus
import app.telemetry.WifiNetworkInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * The device's Wi-Fi state: [status] reads whether the active network is Wi-Fi and, if so, the
 * connection the Wi-Fi network callback reports.
 */
open class WifiStateSource(
    @JvmField val connectivityManager: ConnectivityManager,
    @JvmField val wifiManager: WifiManager,
    val buildInfo: BuildInfoRepository,
    val permissionChecker: PermissionChecker,
) {
    /** Emits one status; its Wi-Fi info is null when the active network is not Wi-Fi. */
    fun status(): Flow<NetworkStatus> = flow {
        val caps = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            val info = callbackFlow { NetworkCallbackFlow(this@WifiStateSource).collect(this) }.first()
            emit(NetworkStatus(info))
        } else {
            emit(NetworkStatus(null))
        }
    }

    /**
     * Null without a connection; rssi, SSID and BSSID are null where the platform hides them
     * (invalid RSSI, unknown SSID, no BSSID).
     */
    fun toWifiNetworkInfo(info: WifiInfo?): WifiNetworkInfo? {
        if (info == null) {
            return null
        }
        val rssi = info.rssi.takeIf { it != INVALID_RSSI }
        val ssid = info.ssid?.takeIf { it != WifiManager.UNKNOWN_SSID }
        return WifiNetworkInfo(rssi, ssid, info.bssid)
    }

    private companion object {
        const val INVALID_RSSI = -127
    }
}
