/*
 * CellInfo2 variant holding only the five fields the other cell classes here also begin with:
 * registration flag, connection status, timestamp and the long and short operator names. Both
 * names may be null; equals treats two nulls as equal and hashCode adds 0 for each. toString names
 * it "Unknown(" and labels connectionStatus as cellConnectionStatus.
 */
package app.telemetry;

import dialog.DialogArgs;
import kotlin.jvm.internal.Intrinsics;

public final class UnknownCellInfo implements CellInfo2 {
    public final int connectionStatus;
    public final boolean isRegistered;
    public final String operatorAlphaLong;
    public final String operatorAlphaShort;
    public final long timestampMillis;

    public UnknownCellInfo(boolean isRegistered, int connectionStatus, long timestampMillis, String operatorAlphaLong, String operatorAlphaShort) {
        this.isRegistered = isRegistered;
        this.connectionStatus = connectionStatus;
        this.timestampMillis = timestampMillis;
        this.operatorAlphaLong = operatorAlphaLong;
        this.operatorAlphaShort = operatorAlphaShort;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnknownCellInfo)) {
            return false;
        }
        UnknownCellInfo other = (UnknownCellInfo) obj;
        // Primitives are compared first; the timestamp is part of equality, so two reports of the
        // same cell at different times are unequal.
        if (this.isRegistered != other.isRegistered) {
            return false;
        }
        if (this.connectionStatus != other.connectionStatus) {
            return false;
        }
        if (this.timestampMillis != other.timestampMillis) {
            return false;
        }
        // Intrinsics.areEqual makes two null names equal and a null name unequal to any string.
        if (!Intrinsics.areEqual(this.operatorAlphaLong, other.operatorAlphaLong)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.operatorAlphaShort, other.operatorAlphaShort)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // For a registered cell the fold starts at 1231 * 31 = 38161; status and timestamp are
        // then combined through DialogArgs with multiplier 31.
        int result = Boolean.hashCode(this.isRegistered) * 31;
        result = DialogArgs.combineInt(this.connectionStatus, result, 31);
        result = DialogArgs.combineLong(this.timestampMillis, result, 31);
        String operatorAlphaLong = this.operatorAlphaLong;
        // A null operatorAlphaLong adds 0 before the multiply by 31.
        result = (result + (operatorAlphaLong == null ? 0 : operatorAlphaLong.hashCode())) * 31;
        String operatorAlphaShort = this.operatorAlphaShort;
        // operatorAlphaShort closes the fold with no trailing multiply.
        return result + (operatorAlphaShort != null ? operatorAlphaShort.hashCode() : 0);
    }

    public String toString() {
        // DialogArgs.closeToString receives the builder, the short operator name and the closing
        // parenthesis.
        return DialogArgs.closeToString(new StringBuilder("Unknown(isRegistered=").append(this.isRegistered).append(", cellConnectionStatus=").append(this.connectionStatus).append(", timestampMillis=").append(this.timestampMillis).append(", operatorAlphaLong=").append(this.operatorAlphaLong).append(", operatorAlphaShort="), this.operatorAlphaShort, ')');
    }
}
