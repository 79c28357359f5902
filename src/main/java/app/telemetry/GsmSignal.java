/*
 * Immutable value for a reading with six fields: five nullable Integers and one int level, all set
 * only in the constructor. equals, hashCode and toString each walk the fields in the same order.
 * equals treats null fields null-safely through Intrinsics.areEqual, and hashCode counts them as
 * 0.
 */
package app.telemetry;

import kotlin.jvm.internal.Intrinsics;
import dialog.DialogArgs;

public final class GsmSignal implements ParamObserver {
    public final Integer asuLevel;
    public final Integer bitErrorRate;
    public final Integer dbm;
    public final int level;
    public final Integer rssi;
    public final Integer timingAdvance;

    /**
     * Parameters follow field declaration order, with level the only primitive. The five Integer
     * parameters can be swapped without a compile error.
     */
    public GsmSignal(Integer asuLevel, Integer bitErrorRate, Integer dbm, int level, Integer rssi, Integer timingAdvance) {
        this.asuLevel = asuLevel;
        this.bitErrorRate = bitErrorRate;
        this.dbm = dbm;
        this.level = level;
        this.rssi = rssi;
        this.timingAdvance = timingAdvance;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A null or foreign-typed argument fails instanceof and returns false before any field is
        // read.
        if (!(other instanceof GsmSignal)) {
            return false;
        }
        GsmSignal gsmSignal = (GsmSignal) other;
        if (!Intrinsics.areEqual(this.asuLevel, gsmSignal.asuLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bitErrorRate, gsmSignal.bitErrorRate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dbm, gsmSignal.dbm)) {
            return false;
        }
        if (this.level != gsmSignal.level) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rssi, gsmSignal.rssi)) {
            return false;
        }
        return Intrinsics.areEqual(this.timingAdvance, gsmSignal.timingAdvance);
    }

    @Override
    public int hashCode() {
        // The running hash is multiplied by 31 after each field. For example, null asuLevel and
        // bitErrorRate with dbm=-80 give 0, then 0, then (0-80)*31=-2480 before level is folded
        // in.
        int hash = (this.asuLevel == null ? 0 : this.asuLevel.hashCode()) * 31;
        hash = (hash + (this.bitErrorRate == null ? 0 : this.bitErrorRate.hashCode())) * 31;
        hash = (hash + (this.dbm == null ? 0 : this.dbm.hashCode())) * 31;
        hash = DialogArgs.hashInt(this.level, hash, 31);
        hash = (hash + (this.rssi == null ? 0 : this.rssi.hashCode())) * 31;
        // timingAdvance is added last without a multiply. A null value adds 0.
        return hash + (this.timingAdvance != null ? this.timingAdvance.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Null fields are concatenated as the text "null".
        return "Gsm(asuLevel=" + this.asuLevel + ", bitErrorRate=" + this.bitErrorRate + ", dbm=" + this.dbm + ", level=" + this.level + ", rssi=" + this.rssi + ", timingAdvance=" + this.timingAdvance + ")";
    }
}
