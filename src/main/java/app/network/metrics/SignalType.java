/*
 * Tags a Signal's signalType; Signal compares these constants by identity.
 */
package app.network.metrics;

public enum SignalType {
    LEGACY,
    GSM,
    CDMA,
    WCDMA,
    TDSCDMA,
    LTE,
    NR,
    UNKNOWN
}
