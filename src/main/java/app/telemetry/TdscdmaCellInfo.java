/*
 * Immutable snapshot of one Tdscdma cell, a CellInfo2 variant. It starts with registration flag,
 * connection status and timestamp, then operator long and short names, the boxed identifiers cid,
 * cpid, lac and uarfcn, the mcc and mnc strings, and a mobileNetworkOperator string. Every
 * reference field may be null: equals treats two nulls as equal and hashCode substitutes 0 for
 * each null, so no field needs to be non-null for hashing. toString names it "Tdscdma(" and labels
 * connectionStatus as cellConnectionStatus.
 */
package app.telemetry;

import dialog.DialogArgs;
import kotlin.jvm.internal.Intrinsics;

public final class TdscdmaCellInfo implements CellInfo2 {
    public final Integer cid;
    public final Integer cpid;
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
    public final Integer uarfcn;
    /**
     * Part of equality, so two snapshots of the same cell taken at different times are unequal.
     */
    public final long timestampMillis;

    public TdscdmaCellInfo(boolean isRegistered, int connectionStatus, long timestampMillis, String operatorAlphaLong, String operatorAlphaShort, Integer cid, Integer cpid, Integer lac, Integer uarfcn, String mcc, String mnc, String mobileNetworkOperator) {
        this.isRegistered = isRegistered;
        this.connectionStatus = connectionStatus;
        this.timestampMillis = timestampMillis;
        this.operatorAlphaLong = operatorAlphaLong;
        this.operatorAlphaShort = operatorAlphaShort;
        this.cid = cid;
        this.cpid = cpid;
        this.lac = lac;
        this.uarfcn = uarfcn;
        this.mcc = mcc;
        this.mnc = mnc;
        this.mobileNetworkOperator = mobileNetworkOperator;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TdscdmaCellInfo)) {
            return false;
        }
        TdscdmaCellInfo other = (TdscdmaCellInfo) obj;
        // Primitive checks run before the boxed and string comparisons; the order does not change
        // the outcome, only how soon a mismatch returns.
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
        if (!Intrinsics.areEqual(this.cpid, other.cpid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lac, other.lac)) {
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
        // With isRegistered false the fold starts at 1237 * 31 = 38347. DialogArgs.combineInt and
        // combineLong then take the field, the running result and 31.
        int result = Boolean.hashCode(this.isRegistered) * 31;
        result = DialogArgs.combineInt(this.connectionStatus, result, 31);
        result = DialogArgs.combineLong(this.timestampMillis, result, 31);
        String operatorAlphaLong = this.operatorAlphaLong;
        result = (result + (operatorAlphaLong == null ? 0 : operatorAlphaLong.hashCode())) * 31;
        String operatorAlphaShort = this.operatorAlphaShort;
        result = (result + (operatorAlphaShort == null ? 0 : operatorAlphaShort.hashCode())) * 31;
        Integer cid = this.cid;
        // A null cid adds 0 and a cid of 0 adds Integer.hashCode(0) = 0, so those two cells can
        // hash alike here while equals still tells them apart.
        result = (result + (cid == null ? 0 : cid.hashCode())) * 31;
        Integer cpid = this.cpid;
        result = (result + (cpid == null ? 0 : cpid.hashCode())) * 31;
        Integer lac = this.lac;
        result = (result + (lac == null ? 0 : lac.hashCode())) * 31;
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
        return DialogArgs.closeToString(new StringBuilder("Tdscdma(isRegistered=").append(this.isRegistered).append(", cellConnectionStatus=").append(this.connectionStatus).append(", timestampMillis=").append(this.timestampMillis).append(", operatorAlphaLong=").append(this.operatorAlphaLong).append(", operatorAlphaShort=").append(this.operatorAlphaShort).append(", cid=").append(this.cid).append(", cpid=").append(this.cpid).append(", lac=").append(this.lac).append(", uarfcn=").append(this.uarfcn).append(", mcc=").append(this.mcc).append(", mnc=").append(this.mnc).append(", mobileNetworkOperator="), this.mobileNetworkOperator, ')');
    }
}
