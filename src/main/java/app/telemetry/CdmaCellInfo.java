/*
 * Holds a read-only record of one CDMA cell as one case of the closed CellInfo2 set. Every field
 * is final and is set once by the constructor, and toString prints all of them in declaration
 * order.
 */
package app.telemetry;

/** Snapshot of one CDMA cell at timestampMillis; boxed and string fields may be null. */
public final class CdmaCellInfo implements CellInfo2 {
    public final boolean isRegistered;
    /**
     * Stored exactly as passed; the constructor applies no range check to connectionStatus or to
     * any boxed field.
     */
    public final int connectionStatus;
    public final long timestampMillis;
    public final String operatorAlphaLong;
    public final String operatorAlphaShort;
    /**
     * The Integer fields stay boxed so that a value the radio did not report can be kept as null
     * instead of a sentinel number.
     */
    public final Integer basestationId;
    public final Integer latitude;
    public final Integer longitude;
    public final Integer networkId;
    public final Integer systemId;

    public CdmaCellInfo(boolean isRegistered, int connectionStatus, long timestampMillis, String operatorAlphaLong, String operatorAlphaShort, Integer basestationId, Integer latitude, Integer longitude, Integer networkId, Integer systemId) {
        this.isRegistered = isRegistered;
        this.connectionStatus = connectionStatus;
        this.timestampMillis = timestampMillis;
        this.operatorAlphaLong = operatorAlphaLong;
        this.operatorAlphaShort = operatorAlphaShort;
        this.basestationId = basestationId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.networkId = networkId;
        this.systemId = systemId;
    }

    /**
     * String concatenation turns a null Integer or String into the text null, so printing a cell
     * with unreported fields never throws.
     */
    public String toString() {
        return "Cdma(isRegistered=" + this.isRegistered + ", connectionStatus=" + this.connectionStatus + ", timestampMillis=" + this.timestampMillis + ", operatorAlphaLong=" + this.operatorAlphaLong + ", operatorAlphaShort=" + this.operatorAlphaShort + ", basestationId=" + this.basestationId + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", networkId=" + this.networkId + ", systemId=" + this.systemId + ")";
    }
}
