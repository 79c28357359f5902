package app.telemetry;

/** The Wi-Fi connection in use: signal strength and names, each null when the platform hides it. */
public final class WifiNetworkInfo {
    public final Integer rssi;
    public final String ssid;
    public final String bssid;

    public WifiNetworkInfo(Integer rssi, String ssid, String bssid) {
        this.rssi = rssi;
        this.ssid = ssid;
        this.bssid = bssid;
    }

    public String toString() {
        return "WifiNetworkInfo(rssi=" + this.rssi + ", ssid=" + this.ssid + ", bssid=" + this.bssid + ")";
    }
}
