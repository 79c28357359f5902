package app.telemetry;

/** Connectivity at one moment: the Wi-Fi connection when the active network is Wi-Fi, else null. */
public final class NetworkStatus {
    public final WifiNetworkInfo wifiInfo;

    public NetworkStatus(WifiNetworkInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    public String toString() {
        return "NetworkStatus(wifiInfo=" + this.wifiInfo + ")";
    }
}
