/*
 * Holds a read-only record of one LTE cell as one case of the closed CellInfo2 set. Every field is
 * final and is set once by the constructor, and toString prints all of them in declaration order,
 * ending with the band list.
 */
package app.telemetry;

import java.util.List;

/**
 * Snapshot of one LTE cell at timestampMillis; boxed and string fields may be null, bands is
 * empty when the platform gives none.
 */
public final class LteCellInfo implements CellInfo2 {
    public final boolean isRegistered;
    public final int connectionStatus;
    public final long timestampMillis;
    public final String operatorAlphaLong;
    public final String operatorAlphaShort;
    /**
     * Boxed so an unreported value stays null; the constructor checks no ranges on these or on
     * connectionStatus.
     */
    public final Integer bandwidth;
    public final Integer ci;
    public final Integer earfcn;
    public final Integer pci;
    public final Integer tac;
    /**
     * mcc and mnc are Strings kept exactly as passed, not parsed into numbers.
     */
    public final String mcc;
    public final String mnc;
    public final String mobileNetworkOperator;
    /**
     * A raw List whose reference is stored as given; the class itself never changes it, but
     * whoever built it still holds the same list.
     */
    public final List bands;

    public LteCellInfo(boolean isRegistered, int connectionStatus, long timestampMillis, String operatorAlphaLong, String operatorAlphaShort, Integer bandwidth, Integer ci, Integer earfcn, Integer pci, Integer tac, String mcc, String mnc, String mobileNetworkOperator, List bands) {
        this.isRegistered = isRegistered;
        this.connectionStatus = connectionStatus;
        this.timestampMillis = timestampMillis;
        this.operatorAlphaLong = operatorAlphaLong;
        this.operatorAlphaShort = operatorAlphaShort;
        this.bandwidth = bandwidth;
        this.ci = ci;
        this.earfcn = earfcn;
        this.pci = pci;
        this.tac = tac;
        this.mcc = mcc;
        this.mnc = mnc;
        this.mobileNetworkOperator = mobileNetworkOperator;
        this.bands = bands;
    }

    /**
     * bands is printed through the list's own toString, and any null field appears as the text
     * null instead of throwing.
     */
    public String toString() {
        return "Lte(isRegistered=" + this.isRegistered + ", connectionStatus=" + this.connectionStatus + ", timestampMillis=" + this.timestampMillis + ", operatorAlphaLong=" + this.operatorAlphaLong + ", operatorAlphaShort=" + this.operatorAlphaShort + ", bandwidth=" + this.bandwidth + ", ci=" + this.ci + ", earfcn=" + this.earfcn + ", pci=" + this.pci + ", tac=" + this.tac + ", mcc=" + this.mcc + ", mnc=" + this.mnc + ", mobileNetworkOperator=" + this.mobileNetworkOperator + ", bands=" + this.bands + ")";
    }
}
