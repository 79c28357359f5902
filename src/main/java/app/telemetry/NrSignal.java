/*
 * Immutable value for a reading with ten nullable Integer fields, an int level and a List
 * csiCqiReport, all set in the constructor. equals compares every field in declaration order
 * except csiCqiReport, which is checked last. hashCode follows the order equals uses, so both
 * agree on which fields matter. The boxed fields may be null and hash as 0, but hashCode calls
 * csiCqiReport.hashCode() directly, so that list must be non-null whenever the object is hashed.
 */
package app.telemetry;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import dialog.DialogArgs;

public final class NrSignal implements ParamObserver {
    public final Integer asuLevel;
    /**
     * A raw List, so its element type is not checked here. Equality and hashing both delegate to
     * the list's own equals and hashCode.
     */
    public final List csiCqiReport;
    public final Integer csiCqiTableIndex;
    public final Integer csiRsrp;
    public final Integer csiRsrq;
    public final Integer csiSinr;
    public final Integer dbm;
    public final int level;
    public final Integer ssRsrp;
    public final Integer ssRsrq;
    public final Integer ssSinr;
    public final Integer timingAdvanceMicros;

    /**
     * csiCqiReport is the last constructor argument although it is the second field declared, and
     * level sits seventh. Callers must follow this signature, not the field order.
     */
    public NrSignal(Integer asuLevel, Integer csiCqiTableIndex, Integer csiRsrp, Integer csiRsrq, Integer csiSinr, Integer dbm, int level, Integer ssRsrp, Integer ssRsrq, Integer ssSinr, Integer timingAdvanceMicros, List csiCqiReport) {
        this.asuLevel = asuLevel;
        this.csiCqiTableIndex = csiCqiTableIndex;
        this.csiRsrp = csiRsrp;
        this.csiRsrq = csiRsrq;
        this.csiSinr = csiSinr;
        this.dbm = dbm;
        this.level = level;
        this.ssRsrp = ssRsrp;
        this.ssRsrq = ssRsrq;
        this.ssSinr = ssSinr;
        this.timingAdvanceMicros = timingAdvanceMicros;
        // The list reference is stored as given.
        this.csiCqiReport = csiCqiReport;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // null and other types are rejected here, before the cast.
        if (!(other instanceof NrSignal)) {
            return false;
        }
        NrSignal nrSignal = (NrSignal) other;
        if (!Intrinsics.areEqual(this.asuLevel, nrSignal.asuLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.csiCqiTableIndex, nrSignal.csiCqiTableIndex)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.csiRsrp, nrSignal.csiRsrp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.csiRsrq, nrSignal.csiRsrq)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.csiSinr, nrSignal.csiSinr)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dbm, nrSignal.dbm)) {
            return false;
        }
        // level is the only primitive here and is compared with != instead of areEqual.
        if (this.level != nrSignal.level) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ssRsrp, nrSignal.ssRsrp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ssRsrq, nrSignal.ssRsrq)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ssSinr, nrSignal.ssSinr)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timingAdvanceMicros, nrSignal.timingAdvanceMicros)) {
            return false;
        }
        // The list is compared last through areEqual, which delegates to List.equals when both
        // sides are non-null.
        return Intrinsics.areEqual(this.csiCqiReport, nrSignal.csiCqiReport);
    }

    @Override
    public int hashCode() {
        // Example: asuLevel=null and csiCqiTableIndex=2 give 0, then (0+2)*31=62, and each later
        // field adds to that and multiplies by 31.
        int hash = (this.asuLevel == null ? 0 : this.asuLevel.hashCode()) * 31;
        hash = (hash + (this.csiCqiTableIndex == null ? 0 : this.csiCqiTableIndex.hashCode())) * 31;
        hash = (hash + (this.csiRsrp == null ? 0 : this.csiRsrp.hashCode())) * 31;
        hash = (hash + (this.csiRsrq == null ? 0 : this.csiRsrq.hashCode())) * 31;
        hash = (hash + (this.csiSinr == null ? 0 : this.csiSinr.hashCode())) * 31;
        hash = (hash + (this.dbm == null ? 0 : this.dbm.hashCode())) * 31;
        hash = DialogArgs.hashInt(this.level, hash, 31);
        hash = (hash + (this.ssRsrp == null ? 0 : this.ssRsrp.hashCode())) * 31;
        hash = (hash + (this.ssRsrq == null ? 0 : this.ssRsrq.hashCode())) * 31;
        hash = (hash + (this.ssSinr == null ? 0 : this.ssSinr.hashCode())) * 31;
        // Unlike the other classes, the last Integer field is still multiplied by 31 because the
        // list follows it.
        hash = (hash + (this.timingAdvanceMicros != null ? this.timingAdvanceMicros.hashCode() : 0)) * 31;
        // The list's hash is added with no null guard, so a null csiCqiReport throws
        // NullPointerException here.
        return this.csiCqiReport.hashCode() + hash;
    }

    @Override
    public String toString() {
        return "Nr(asuLevel=" + this.asuLevel + ", csiCqiTableIndex=" + this.csiCqiTableIndex + ", csiRsrp=" + this.csiRsrp + ", csiRsrq=" + this.csiRsrq + ", csiSinr=" + this.csiSinr + ", dbm=" + this.dbm + ", level=" + this.level + ", ssRsrp=" + this.ssRsrp + ", ssRsrq=" + this.ssRsrq + ", ssSinr=" + this.ssSinr + ", timingAdvanceMicros=" + this.timingAdvanceMicros + ", csiCqiReport=" + this.csiCqiReport + ")";
    }
}
