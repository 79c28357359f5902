/*
 * Radio technology kinds held in Cell.cellType, plus an UNKNOWN constant.
 */
package app.network.metrics;

public enum NetworkType {
    GSM,
    CDMA,
    WCDMA,
    TDSCDMA,
    LTE,
    NR,
    UNKNOWN,
}
