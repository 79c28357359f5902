/*
 * Watches connectivity changes and sends the current Wi-Fi connection, converted by monitor's
 * toWifiNetworkInfo, to a producer channel. Both callbacks read WifiManager's connection info, not
 * anything from the network argument, and a null conversion result is never sent.
 */
package app.measurement;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;

import app.telemetry.WifiNetworkInfo;

public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final WifiStateSource monitor;
    public final kotlinx.coroutines.channels.ProducerScope sink;

    public WifiNetworkCallback(WifiStateSource monitor, kotlinx.coroutines.channels.ProducerScope sink) {
        this.monitor = monitor;
        this.sink = sink;
    }

    @Override
    public final void onAvailable(Network network) {
        WifiStateSource monitor = this.monitor;
        NetworkCapabilities caps = monitor.connectivityManager.getNetworkCapabilities(network);

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("onAvailable: network = " + network + ", caps = " + caps, "msg");

        // With no known capabilities for this network, nothing is sent.
        if (caps == null) {
            return;
        }

        // Transport 1 is NetworkCapabilities.TRANSPORT_WIFI, so a newly available cellular or
        // other non-Wi-Fi network sends nothing.
        if (caps.hasTransport(1)) {
            WifiInfo connectionInfo = monitor.wifiManager.getConnectionInfo();
            WifiNetworkInfo info = null;

            info = monitor.toWifiNetworkInfo(connectionInfo);

            if (info != null) {
                // trySendBlocking holds the callback thread until the channel takes the value or
                // closes.
                kotlinx.coroutines.channels.ChannelsKt.trySendBlocking(sink, info);
            }
            return;
        }
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        // Unlike onAvailable, this makes no transport check, so a capability change on any
        // network, cellular included, re-reads and sends the Wi-Fi info.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("onCapabilitiesChanged: network = " + network + ", caps = " + networkCapabilities, "msg");
        WifiInfo connectionInfo = monitor.wifiManager.getConnectionInfo();
        WifiNetworkInfo info = null;
        info = monitor.toWifiNetworkInfo(connectionInfo);

        if (info != null) {
            kotlinx.coroutines.channels.ChannelsKt.trySendBlocking(sink, info);
        }
    }
}
