/*
 * Immutable snapshot of one NR cell, a CellInfo2 variant. It carries the registration flag,
 * connection status and timestamp that the other cell classes here also start with. After those
 * come operator names, the boxed identifiers nci, nrarfcn, pci and tac, the mcc and mnc strings,
 * and a list of band numbers. The identifiers and strings may be null, but bands must be non-null
 * because hashCode calls its hashCode directly. equals and hashCode walk the fields in constructor
 * order, and toString names the class "Nr(" and labels connectionStatus as cellConnectionStatus.
 */
package app.telemetry;

import dialog.DialogArgs;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class NrCellInfo implements CellInfo2 {
    /**
     * Compared with List.equals, so the same bands in a different order make two cells unequal.
     */
    public final List<Integer> bands;
    public final int connectionStatus;
    public final boolean isRegistered;
    public final String mcc;
    public final String mnc;
    /**
     * Long rather than Integer; null compares equal only to null.
     */
    public final Long nci;
    public final Integer nrarfcn;
    public final String operatorAlphaLong;
    public final String operatorAlphaShort;
    public final Integer pci;
    public final Integer tac;
    public final long timestampMillis;

    public NrCellInfo(boolean isRegistered, int connectionStatus, long timestampMillis, String operatorAlphaLong, String operatorAlphaShort, Long nci, Integer nrarfcn, Integer pci, Integer tac, String mcc, String mnc, List<Integer> list) {
        this.isRegistered = isRegistered;
        this.connectionStatus = connectionStatus;
        this.timestampMillis = timestampMillis;
        this.operatorAlphaLong = operatorAlphaLong;
        this.operatorAlphaShort = operatorAlphaShort;
        this.nci = nci;
        this.nrarfcn = nrarfcn;
        this.pci = pci;
        this.tac = tac;
        this.mcc = mcc;
        this.mnc = mnc;
        this.bands = list;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NrCellInfo)) {
            return false;
        }
        NrCellInfo other = (NrCellInfo) obj;
        // Primitive fields are checked first; the rest go through Intrinsics.areEqual, which calls
        // equals on non-null values and treats two nulls as equal.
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
        if (!Intrinsics.areEqual(this.nci, other.nci)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nrarfcn, other.nrarfcn)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pci, other.pci)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tac, other.tac)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mcc, other.mcc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mnc, other.mnc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bands, other.bands)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so a registered cell starts the
        // fold at 1231 * 31 = 38161. Connection status and timestamp are then mixed in through
        // DialogArgs with multiplier 31.
        int result = Boolean.hashCode(this.isRegistered) * 31;
        result = DialogArgs.combineInt(this.connectionStatus, result, 31);
        result = DialogArgs.combineLong(this.timestampMillis, result, 31);
        String operatorAlphaLong = this.operatorAlphaLong;
        result = (result + (operatorAlphaLong == null ? 0 : operatorAlphaLong.hashCode())) * 31;
        String operatorAlphaShort = this.operatorAlphaShort;
        result = (result + (operatorAlphaShort == null ? 0 : operatorAlphaShort.hashCode())) * 31;
        Long nci = this.nci;
        // Each nullable field adds its hash or 0 and then multiplies by 31, so a null nci and nci
        // 0L both add 0 at this step.
        result = (result + (nci == null ? 0 : nci.hashCode())) * 31;
        Integer nrarfcn = this.nrarfcn;
        result = (result + (nrarfcn == null ? 0 : nrarfcn.hashCode())) * 31;
        Integer pci = this.pci;
        result = (result + (pci == null ? 0 : pci.hashCode())) * 31;
        Integer tac = this.tac;
        result = (result + (tac == null ? 0 : tac.hashCode())) * 31;
        String mcc = this.mcc;
        result = (result + (mcc == null ? 0 : mcc.hashCode())) * 31;
        String mnc = this.mnc;
        result = (result + (mnc != null ? mnc.hashCode() : 0)) * 31;
        // The band list closes the fold with no trailing multiply; an empty list hashes to 1, as
        // List.hashCode defines.
        return this.bands.hashCode() + result;
    }

    public String toString() {
        // Plain string concatenation, so null fields print as "null" and the list prints in its
        // own toString form.
        return "Nr(isRegistered=" + this.isRegistered + ", cellConnectionStatus=" + this.connectionStatus + ", timestampMillis=" + this.timestampMillis + ", operatorAlphaLong=" + this.operatorAlphaLong + ", operatorAlphaShort=" + this.operatorAlphaShort + ", nci=" + this.nci + ", nrarfcn=" + this.nrarfcn + ", pci=" + this.pci + ", tac=" + this.tac + ", mcc=" + this.mcc + ", mnc=" + this.mnc + ", bands=" + this.bands + ")";
    }
}
