/*
 * Immutable value for a reading with three nullable Integer fields and an int level, all set once.
 * equals and hashCode both use all four fields in declaration order, with nulls matched through
 * Intrinsics.areEqual and hashed as 0.
 */
package app.telemetry;

import kotlin.jvm.internal.Intrinsics;
import dialog.DialogArgs;

public final class TdscdmaSignal implements ParamObserver {
    public final Integer asuLevel;
    public final Integer dbm;
    public final int level;
    public final Integer rscp;

    /**
     * level comes first here although it is the third field, so the argument order differs from
     * the field order.
     */
    public TdscdmaSignal(int level, Integer asuLevel, Integer dbm, Integer rscp) {
        this.asuLevel = asuLevel;
        this.dbm = dbm;
        this.level = level;
        this.rscp = rscp;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Returns false for null or any other type before the cast.
        if (!(other instanceof TdscdmaSignal)) {
            return false;
        }
        TdscdmaSignal tdscdmaSignal = (TdscdmaSignal) other;
        if (!Intrinsics.areEqual(this.asuLevel, tdscdmaSignal.asuLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dbm, tdscdmaSignal.dbm)) {
            return false;
        }
        // level is a primitive int and is compared directly.
        if (this.level != tdscdmaSignal.level) {
            return false;
        }
        return Intrinsics.areEqual(this.rscp, tdscdmaSignal.rscp);
    }

    @Override
    public int hashCode() {
        // Example: asuLevel=10 and dbm=-95 give 310, then (310-95)*31=6665, before level and rscp
        // are folded in.
        int hash = (this.asuLevel == null ? 0 : this.asuLevel.hashCode()) * 31;
        hash = (hash + (this.dbm == null ? 0 : this.dbm.hashCode())) * 31;
        hash = DialogArgs.hashInt(this.level, hash, 31);
        // rscp is added without a final multiply; a null rscp adds 0.
        return hash + (this.rscp != null ? this.rscp.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Tdscdma(asuLevel=" + this.asuLevel + ", dbm=" + this.dbm + ", level=" + this.level + ", rscp=" + this.rscp + ")";
    }
}
