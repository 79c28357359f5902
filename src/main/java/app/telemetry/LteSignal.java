/*
 * Immutable value for a fuller reading: nine nullable Integer fields plus the primitive int level,
 * all fixed at construction. equals checks each field in declaration order and stops at the first
 * difference. hashCode folds the same fields in the same order into a multiply-by-31 chain, with
 * level routed through DialogArgs.hashInt and nulls counting as 0. toString lists every field
 * under the label "Lte(".
 */
package app.telemetry;

import kotlin.jvm.internal.Intrinsics;
import dialog.DialogArgs;

public final class LteSignal implements ParamObserver {
    public final Integer asuLevel;
    public final Integer cqi;
    public final Integer cqiTableIndex;
    public final Integer dbm;
    public final int level;
    public final Integer rsrp;
    public final Integer rsrq;
    public final Integer rssi;
    public final Integer rssnr;
    public final Integer timingAdvance;

    /**
     * level is the fifth argument, after dbm. The other nine arguments are all Integer, so their
     * order must match this signature exactly.
     */
    public LteSignal(Integer asuLevel, Integer cqi, Integer cqiTableIndex, Integer dbm, int level, Integer rsrp, Integer rsrq, Integer rssi, Integer rssnr, Integer timingAdvance) {
        this.asuLevel = asuLevel;
        this.cqi = cqi;
        this.cqiTableIndex = cqiTableIndex;
        this.dbm = dbm;
        this.level = level;
        this.rsrp = rsrp;
        this.rsrq = rsrq;
        this.rssi = rssi;
        this.rssnr = rssnr;
        this.timingAdvance = timingAdvance;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof rejects both null and other types before the cast on the next line.
        if (!(other instanceof LteSignal)) {
            return false;
        }
        LteSignal lteSignal = (LteSignal) other;
        // areEqual is null-safe on both sides, so a reading lacking asuLevel equals another one
        // lacking it.
        if (!Intrinsics.areEqual(this.asuLevel, lteSignal.asuLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cqi, lteSignal.cqi)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cqiTableIndex, lteSignal.cqiTableIndex)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dbm, lteSignal.dbm)) {
            return false;
        }
        // level is primitive and is compared directly; it can never be null.
        if (this.level != lteSignal.level) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rsrp, lteSignal.rsrp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rsrq, lteSignal.rsrq)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rssi, lteSignal.rssi)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rssnr, lteSignal.rssnr)) {
            return false;
        }
        return Intrinsics.areEqual(this.timingAdvance, lteSignal.timingAdvance);
    }

    @Override
    public int hashCode() {
        // Each field's hash is added and the total multiplied by 31. For example, asuLevel=20,
        // cqi=null and cqiTableIndex=1 give 620, then 19220, then 595851 before dbm is added.
        int hash = (this.asuLevel == null ? 0 : this.asuLevel.hashCode()) * 31;
        hash = (hash + (this.cqi == null ? 0 : this.cqi.hashCode())) * 31;
        hash = (hash + (this.cqiTableIndex == null ? 0 : this.cqiTableIndex.hashCode())) * 31;
        hash = (hash + (this.dbm == null ? 0 : this.dbm.hashCode())) * 31;
        // The value returned by DialogArgs.hashInt becomes the running hash that the rsrp step
        // then builds on.
        hash = DialogArgs.hashInt(this.level, hash, 31);
        hash = (hash + (this.rsrp == null ? 0 : this.rsrp.hashCode())) * 31;
        hash = (hash + (this.rsrq == null ? 0 : this.rsrq.hashCode())) * 31;
        hash = (hash + (this.rssi == null ? 0 : this.rssi.hashCode())) * 31;
        hash = (hash + (this.rssnr == null ? 0 : this.rssnr.hashCode())) * 31;
        // timingAdvance is added last without a multiply; a null adds 0.
        return hash + (this.timingAdvance != null ? this.timingAdvance.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Lte(asuLevel=" + this.asuLevel + ", cqi=" + this.cqi + ", cqiTableIndex=" + this.cqiTableIndex + ", dbm=" + this.dbm + ", level=" + this.level + ", rsrp=" + this.rsrp + ", rsrq=" + this.rsrq + ", rssi=" + this.rssi + ", rssnr=" + this.rssnr + ", timingAdvance=" + this.timingAdvance + ")";
    }
}
