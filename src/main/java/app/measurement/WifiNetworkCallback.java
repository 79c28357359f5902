package app.measurement;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;

import app.telemetry.WifiNetworkInfo;

public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final WifiStateSource monitor;
    public final C7.w_2 sink;

    public WifiNetworkCallback(WifiStateSource monitor, C7.w_2 sink) {
        this.monitor = monitor;
        this.sink = sink;
    }

    @Override
    public final void onAvailable(Network network) {
        WifiStateSource monitor = this.monitor;
        NetworkCapabilities caps = monitor.connectivityManager.getNetworkCapabilities(network);

        j6.i_2.e("msg", "onAvailable: network = " + network + ", caps = " + caps);

        // Capabilities can be null if the network is already gone. Nothing is emitted then.
        if (caps == null) {
            return;
        }

        // Transport 1 is NetworkCapabilities.TRANSPORT_WIFI. Other networks are ignored here.
        if (caps.hasTransport(1)) {
            WifiInfo connectionInfo = monitor.wifiManager.getConnectionInfo();
            WifiNetworkInfo info = null;

            info = monitor.toWifiNetworkInfo(connectionInfo);

            // A null conversion result is dropped rather than pushed.
            if (info != null) {
                ((C7.v_2) sink).d.p(info);
            }
            return;
        }
    }

    /**
     * This path has no transport check. Wi-Fi connection info is read and pushed whenever any
     * network's capabilities change and the conversion is non-null.
     */
    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        j6.i_2.e("msg", "onCapabilitiesChanged: network = " + network + ", caps = " + networkCapabilities);
        WifiInfo connectionInfo = monitor.wifiManager.getConnectionInfo();
        WifiNetworkInfo info = null;
        info = monitor.toWifiNetworkInfo(connectionInfo);

        if (info != null) {
            ((C7.v_2) sink).d.p(info);
        }
    }
}
