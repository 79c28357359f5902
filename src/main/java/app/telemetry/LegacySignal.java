/*
 * Immutable value for a reading with six nullable Integer fields and one int level, all assigned
 * once in the constructor. equals compares every field in declaration order, using
 * Intrinsics.areEqual for the boxed ones so that two nulls match. hashCode mirrors the same order
 * with a multiply-by-31 chain in which a null contributes 0, keeping it consistent with equals.
 */
package app.telemetry;

import kotlin.jvm.internal.Intrinsics;
import dialog.DialogArgs;

public final class LegacySignal implements ParamObserver {
    public final Integer asuLevel;
    public final Integer cqi;
    public final int level;
    public final Integer rsrp;
    public final Integer rsrq;
    public final Integer rssi;
    public final Integer rssnr;

    /**
     * level is the third argument, between cqi and rsrp. Every other argument is a nullable
     * Integer, so a positional mix-up is not caught by the compiler.
     */
    public LegacySignal(Integer asuLevel, Integer cqi, int level, Integer rsrp, Integer rsrq, Integer rssi, Integer rssnr) {
        this.asuLevel = asuLevel;
        this.cqi = cqi;
        this.level = level;
        this.rsrp = rsrp;
        this.rsrq = rsrq;
        this.rssi = rssi;
        this.rssnr = rssnr;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only exact instances of this final class pass; a null argument fails here.
        if (!(other instanceof LegacySignal)) {
            return false;
        }
        LegacySignal legacySignal = (LegacySignal) other;
        if (!Intrinsics.areEqual(this.asuLevel, legacySignal.asuLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cqi, legacySignal.cqi)) {
            return false;
        }
        // level is primitive, so it is compared with != rather than through areEqual.
        if (this.level != legacySignal.level) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rsrp, legacySignal.rsrp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rsrq, legacySignal.rsrq)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rssi, legacySignal.rssi)) {
            return false;
        }
        return Intrinsics.areEqual(this.rssnr, legacySignal.rssnr);
    }

    @Override
    public int hashCode() {
        // Example: asuLevel=null and cqi=7 give 0*31=0, then (0+7)*31=217, which is passed with
        // level into DialogArgs.hashInt.
        int hash = (this.asuLevel == null ? 0 : this.asuLevel.hashCode()) * 31;
        hash = (hash + (this.cqi == null ? 0 : this.cqi.hashCode())) * 31;
        hash = DialogArgs.hashInt(this.level, hash, 31);
        hash = (hash + (this.rsrp == null ? 0 : this.rsrp.hashCode())) * 31;
        hash = (hash + (this.rsrq == null ? 0 : this.rsrq.hashCode())) * 31;
        hash = (hash + (this.rssi == null ? 0 : this.rssi.hashCode())) * 31;
        // rssnr closes the chain without a multiply by 31.
        return hash + (this.rssnr != null ? this.rssnr.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The label is "Legacy(" and absent values appear as "null".
        return "Legacy(asuLevel=" + this.asuLevel + ", cqi=" + this.cqi + ", level=" + this.level + ", rsrp=" + this.rsrp + ", rsrq=" + this.rsrq + ", rssi=" + this.rssi + ", rssnr=" + this.rssnr + ")";
    }
}
