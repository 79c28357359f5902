/*
 * Holds a read-only record of one GSM cell as one case of the closed CellInfo2 set. Every field is
 * final and is set once by the constructor, and toString prints all of them in declaration order.
 */
package app.telemetry;

/** Snapshot of one GSM cell at timestampMillis; boxed and string fields may be null. */
public final class GsmCellInfo implements CellInfo2 {
    public final boolean isRegistered;
    public final int connectionStatus;
    public final long timestampMillis;
    public final String operatorAlphaLong;
    public final String operatorAlphaShort;
    /**
     * These boxed fields can be null when the radio did not report them; no range check is made on
     * them or on connectionStatus.
     */
    public final Integer arfcn;
    public final Integer bsic;
    public final Integer cid;
    public final Integer lac;
    /**
     * mcc and mnc are kept as Strings exactly as given, unlike the Integer cell identifiers above,
     * and either may be null.
     */
    public final String mcc;
    public final String mnc;
    public final String mobileNetworkOperator;

    public GsmCellInfo(boolean isRegistered, int connectionStatus, long timestampMillis, String operatorAlphaLong, String operatorAlphaShort, Integer arfcn, Integer bsic, Integer cid, Integer lac, String mcc, String mnc, String mobileNetworkOperator) {
        this.isRegistered = isRegistered;
        this.connectionStatus = connectionStatus;
        this.timestampMillis = timestampMillis;
        this.operatorAlphaLong = operatorAlphaLong;
        this.operatorAlphaShort = operatorAlphaShort;
        this.arfcn = arfcn;
        this.bsic = bsic;
        this.cid = cid;
        this.lac = lac;
        this.mcc = mcc;
        this.mnc = mnc;
        this.mobileNetworkOperator = mobileNetworkOperator;
    }

    /**
     * Concatenation prints a null field as the text null, so this works for partially reported
     * cells.
     */
    public String toString() {
        return "Gsm(isRegistered=" + this.isRegistered + ", connectionStatus=" + this.connectionStatus + ", timestampMillis=" + this.timestampMillis + ", operatorAlphaLong=" + this.operatorAlphaLong + ", operatorAlphaShort=" + this.operatorAlphaShort + ", arfcn=" + this.arfcn + ", bsic=" + this.bsic + ", cid=" + this.cid + ", lac=" + this.lac + ", mcc=" + this.mcc + ", mnc=" + this.mnc + ", mobileNetworkOperator=" + this.mobileNetworkOperator + ")";
    }
}
