/*
 * Closed set of connection kinds: UNKNOWN, six cellular constants and WIFI.
 */
package app.rtt;

public enum NetworkType {
    UNKNOWN,
    CELL_2G,
    CELL_3G,
    CELL_LTE,
    CELL_LTE_ADVANCED,
    CELL_5G_NSA,
    CELL_5G_SA,
    WIFI
}
