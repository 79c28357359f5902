/*
 * Immutable snapshot of one Wcdma cell, a CellInfo2 variant. It starts with registration flag,
 * connection status and timestamp, then operator long and short names, the boxed identifiers cid,
 * lac, psc and uarfcn, the mcc and mnc strings, and a mobileNetworkOperator string. Every
 * reference field may be null: equals treats two nulls as equal and hashCode adds 0 for each null,
 * so an instance with all optional data missing still compares and hashes. toString names it
 * "Wcdma(" and labels connectionStatus as cellConnectionStatus.
 */
package app.telemetry;

import dialog.DialogArgs;
import kotlin.jvm.internal.Intrinsics;

public final class WcdmaCellInfo implements CellInfo2 {
    public final Integer cid;
    public final int connectionStatus;
    public final boolean isRegistered;
    public final Integer lac;
    public final String mcc;
    public final String mnc;
    public final String mobileNetworkOperator;
    public final String operatorAlphaLong;
    public final String operatorAlphaShort;
    /**
     * Boxed, so it may be null; a null value hashes as 0.
     */
    public final Integer psc;
    public final Integer uarfcn;
    /**
     * Part of equality, so snapshots of one cell at different times are unequal.
     */
    public final long timestampMillis;

    public WcdmaCellInfo(boolean isRegistered, int connectionStatus, long timestampMillis, String operatorAlphaLong, String operatorAlphaShort, Integer cid, Integer lac, Integer psc, Integer uarfcn, String mcc, String mnc, String mobileNetworkOperator) {
        this.isRegistered = isRegistered;
        this.connectionStatus = connectionStatus;
        this.timestampMillis = timestampMillis;
        this.operatorAlphaLong = operatorAlphaLong;
        this.operatorAlphaShort = operatorAlphaShort;
        this.cid = cid;
        this.lac = lac;
        this.psc = psc;
        this.uarfcn = uarfcn;
        this.mcc = mcc;
        this.mnc = mnc;
        this.mobileNetworkOperator = mobileNetworkOperator;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WcdmaCellInfo)) {
            return false;
        }
        WcdmaCellInfo other = (WcdmaCellInfo) obj;
        // Primitive checks come first and the boxed and string fields follow in constructor order;
        // any mismatch returns false at once.
        if (this.isRegistered != other.isRegistered) {
            return false;
        }
        if (this.connectionStatus != other.connectionStatus) {
            return false;
        }
        if (this.timestampMillis != other.timestampMillis) {
            return false;
        }
        if (!Intrinsics.areEqual(this.operatorAlphaLong, other.operatorAlphaLong)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.operatorAlphaShort, other.operatorAlphaShort)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cid, other.cid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lac, other.lac)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.psc, other.psc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uarfcn, other.uarfcn)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mcc, other.mcc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mnc, other.mnc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mobileNetworkOperator, other.mobileNetworkOperator)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // With isRegistered true the fold starts at 1231 * 31 = 38161. DialogArgs.combineInt and
        // combineLong then take the field, the running result and 31.
        int result = Boolean.hashCode(this.isRegistered) * 31;
        result = DialogArgs.combineInt(this.connectionStatus, result, 31);
        result = DialogArgs.combineLong(this.timestampMillis, result, 31);
        String operatorAlphaLong = this.operatorAlphaLong;
        result = (result + (operatorAlphaLong == null ? 0 : operatorAlphaLong.hashCode())) * 31;
        String operatorAlphaShort = this.operatorAlphaShort;
        result = (result + (operatorAlphaShort == null ? 0 : operatorAlphaShort.hashCode())) * 31;
        Integer cid = this.cid;
        // Each nullable identifier adds its hash or 0 and multiplies by 31, so a null lac and a
        // lac of 0 add the same 0 at their step.
        result = (result + (cid == null ? 0 : cid.hashCode())) * 31;
        Integer lac = this.lac;
        result = (result + (lac == null ? 0 : lac.hashCode())) * 31;
        Integer psc = this.psc;
        result = (result + (psc == null ? 0 : psc.hashCode())) * 31;
        Integer uarfcn = this.uarfcn;
        result = (result + (uarfcn == null ? 0 : uarfcn.hashCode())) * 31;
        String mcc = this.mcc;
        result = (result + (mcc == null ? 0 : mcc.hashCode())) * 31;
        String mnc = this.mnc;
        result = (result + (mnc == null ? 0 : mnc.hashCode())) * 31;
        String mobileNetworkOperator = this.mobileNetworkOperator;
        // mobileNetworkOperator ends the fold with no trailing multiply, adding 0 when null.
        return result + (mobileNetworkOperator != null ? mobileNetworkOperator.hashCode() : 0);
    }

    public String toString() {
        // DialogArgs.closeToString is given the builder, the final field and the closing
        // parenthesis.
        return DialogArgs.closeToString(new StringBuilder("Wcdma(isRegistered=").append(this.isRegistered).append(", cellConnectionStatus=").append(this.connectionStatus).append(", timestampMillis=").append(this.timestampMillis).append(", operatorAlphaLong=").append(this.operatorAlphaLong).append(", operatorAlphaShort=").append(this.operatorAlphaShort).append(", cid=").append(this.cid).append(", lac=").append(this.lac).append(", psc=").append(this.psc).append(", uarfcn=").append(this.uarfcn).append(", mcc=").append(this.mcc).append(", mnc=").append(this.mnc).append(", mobileNetworkOperator="), this.mobileNetworkOperator, ')');
    }
}
