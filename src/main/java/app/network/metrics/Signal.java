/*
 * Holds one radio signal sample as 32 public final fields: the device id mid, an int signalIndex
 * and level, a SignalType tag, nullable Integer readings grouped by prefix (cdma, evdo, csi, ss
 * and others), a raw List report and a createdAt value. The constructor rejects only a null mid
 * and stores everything else unchanged. equals, hashCode and toString walk the fields in
 * declaration order, so a field added to the class must also be added to the constructor and to
 * all three methods. hashCode seeds from mid.uuid rather than from mid's own hash.
 */
package app.network.metrics;

import app.telemetry.DeviceUuid;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Signal {
    public final DeviceUuid mid;
    public final int signalIndex;
    /**
     * May be null, since it is not checked. equals compares it by reference, which is exact for
     * enum constants and treats two nulls as equal.
     */
    public final SignalType signalType;
    public final Integer asuLevel;
    public final Integer dbm;
    /**
     * level is a primitive int and always present, whereas most readings around it are nullable
     * Integers.
     */
    public final int level;
    public final Integer rssi;
    public final Integer timingAdvance;
    public final Integer bitErrorRate;
    public final Integer cdmaDbm;
    public final Integer cdmaEcio;
    public final Integer cdmaLevel;
    public final Integer evdoDbm;
    public final Integer evdoEcio;
    public final Integer evdoLevel;
    public final Integer evdoSnr;
    public final Integer ecNo;
    public final Integer rscp;
    public final Integer cqi;
    public final Integer cqiTableIndex;
    public final Integer rsrp;
    public final Integer rsrq;
    public final Integer rssnr;
    public final Integer csiCqiTableIndex;
    public final Integer csiRsrp;
    public final Integer csiRsrq;
    public final Integer csiSinr;
    public final Integer ssRsrp;
    public final Integer ssRsrq;
    public final Integer ssSinr;
    /**
     * The raw List is stored by reference, not copied, and its equals and hashCode follow the List
     * contract. Changing the list after construction therefore changes both results for this
     * Signal, which matters if the Signal sits in a hash-based collection.
     */
    public final List csiCqiReport;
    public final long createdAt;

    /**
     * Takes 32 arguments positionally in field order. The 24 Integer values from rssi to ssSinr
     * are consecutive, so a swapped pair compiles and is stored without error. Check call sites
     * against the field order when editing.
     */
    public Signal(
            final DeviceUuid mid,
            final int signalIndex,
            final SignalType signalType,
            final Integer asuLevel,
            final Integer dbm,
            final int level,
            final Integer rssi,
            final Integer timingAdvance,
            final Integer bitErrorRate,
            final Integer cdmaDbm,
            final Integer cdmaEcio,
            final Integer cdmaLevel,
            final Integer evdoDbm,
            final Integer evdoEcio,
            final Integer evdoLevel,
            final Integer evdoSnr,
            final Integer ecNo,
            final Integer rscp,
            final Integer cqi,
            final Integer cqiTableIndex,
            final Integer rsrp,
            final Integer rsrq,
            final Integer rssnr,
            final Integer csiCqiTableIndex,
            final Integer csiRsrp,
            final Integer csiRsrq,
            final Integer csiSinr,
            final Integer ssRsrp,
            final Integer ssRsrq,
            final Integer ssSinr,
            final List csiCqiReport,
            final long createdAt
    ) {

        // mid is the only argument passed to Intrinsics.checkNotNullParameter; every other argument is stored
        // exactly as given.
        Intrinsics.checkNotNullParameter(mid, "mid");

        // Assignments keep each value as given; signalType and the boxed readings may be null and
        // stay null.
        this.mid = mid;
        this.signalIndex = signalIndex;
        this.signalType = signalType;
        this.asuLevel = asuLevel;
        this.dbm = dbm;
        this.level = level;
        this.rssi = rssi;
        this.timingAdvance = timingAdvance;
        this.bitErrorRate = bitErrorRate;
        this.cdmaDbm = cdmaDbm;
        this.cdmaEcio = cdmaEcio;
        this.cdmaLevel = cdmaLevel;
        this.evdoDbm = evdoDbm;
        this.evdoEcio = evdoEcio;
        this.evdoLevel = evdoLevel;
        this.evdoSnr = evdoSnr;
        this.ecNo = ecNo;
        this.rscp = rscp;
        this.cqi = cqi;
        this.cqiTableIndex = cqiTableIndex;
        this.rsrp = rsrp;
        this.rsrq = rsrq;
        this.rssnr = rssnr;
        this.csiCqiTableIndex = csiCqiTableIndex;
        this.csiRsrp = csiRsrp;
        this.csiRsrq = csiRsrq;
        this.csiSinr = csiSinr;
        this.ssRsrp = ssRsrp;
        this.ssRsrq = ssRsrq;
        this.ssSinr = ssSinr;
        this.csiCqiReport = csiCqiReport;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(final Object other) {
        // The same reference is equal without checking any field.
        if (this == other) {
            return true;
        }
        // instanceof also fails for null, so equals(null) returns false here.
        if (!(other instanceof Signal)) {
            return false;
        }
        Signal o1 = (Signal) other;
        DeviceUuid mid1 = o1.mid;
        // Intrinsics.areEqual is null-safe: two nulls are equal, one null is not, and otherwise
        // the first value's equals decides. The checks stop at the first mismatching field.
        if (!Intrinsics.areEqual(mid, mid1)) {
            return false;
        }
        if (signalIndex != o1.signalIndex) {
            return false;
        }
        // Reference comparison on enum constants. Because != also handles null, two null types
        // count as equal, while a null compared with LTE does not.
        if (signalType != o1.signalType) {
            return false;
        }
        if (!Intrinsics.areEqual(asuLevel, o1.asuLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(dbm, o1.dbm)) {
            return false;
        }
        if (level != o1.level) {
            return false;
        }
        if (!Intrinsics.areEqual(rssi, o1.rssi)) {
            return false;
        }
        if (!Intrinsics.areEqual(timingAdvance, o1.timingAdvance)) {
            return false;
        }
        if (!Intrinsics.areEqual(bitErrorRate, o1.bitErrorRate)) {
            return false;
        }
        if (!Intrinsics.areEqual(cdmaDbm, o1.cdmaDbm)) {
            return false;
        }
        if (!Intrinsics.areEqual(cdmaEcio, o1.cdmaEcio)) {
            return false;
        }
        if (!Intrinsics.areEqual(cdmaLevel, o1.cdmaLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(evdoDbm, o1.evdoDbm)) {
            return false;
        }
        if (!Intrinsics.areEqual(evdoEcio, o1.evdoEcio)) {
            return false;
        }
        if (!Intrinsics.areEqual(evdoLevel, o1.evdoLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(evdoSnr, o1.evdoSnr)) {
            return false;
        }
        if (!Intrinsics.areEqual(ecNo, o1.ecNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(rscp, o1.rscp)) {
            return false;
        }
        if (!Intrinsics.areEqual(cqi, o1.cqi)) {
            return false;
        }
        if (!Intrinsics.areEqual(cqiTableIndex, o1.cqiTableIndex)) {
            return false;
        }
        if (!Intrinsics.areEqual(rsrp, o1.rsrp)) {
            return false;
        }
        if (!Intrinsics.areEqual(rsrq, o1.rsrq)) {
            return false;
        }
        if (!Intrinsics.areEqual(rssnr, o1.rssnr)) {
            return false;
        }
        if (!Intrinsics.areEqual(csiCqiTableIndex, o1.csiCqiTableIndex)) {
            return false;
        }
        if (!Intrinsics.areEqual(csiRsrp, o1.csiRsrp)) {
            return false;
        }
        if (!Intrinsics.areEqual(csiRsrq, o1.csiRsrq)) {
            return false;
        }
        if (!Intrinsics.areEqual(csiSinr, o1.csiSinr)) {
            return false;
        }
        if (!Intrinsics.areEqual(ssRsrp, o1.ssRsrp)) {
            return false;
        }
        if (!Intrinsics.areEqual(ssRsrq, o1.ssRsrq)) {
            return false;
        }
        if (!Intrinsics.areEqual(ssSinr, o1.ssSinr)) {
            return false;
        }
        // Delegates to List.equals, which needs the same size and equal elements in the same
        // order. So [1, 2] and [2, 1] differ, and an empty list differs from null.
        if (!Intrinsics.areEqual(csiCqiReport, o1.csiCqiReport)) {
            return false;
        }
        // createdAt is the last field checked; reaching the return below means all 32 fields
        // match.
        if (createdAt != o1.createdAt) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same 31 * result + fieldHash fold, following the field order of equals, and
     * overflow wraps silently. Example: a result of 2 followed by a signalIndex of 5 gives 31 * 2
     * + 5 = 67.
     */
    @Override
    public final int hashCode() {
        // Seeds from the uuid member of mid, not from mid.hashCode(). mid is non-null after the
        // constructor, but mid.uuid is dereferenced with no guard.
        int result = mid.uuid.hashCode();
        result = 31 * result + signalIndex;
        // Enum hashCode is identity-based, so the same signalType can hash differently in another
        // JVM run. Signal hash values are therefore not stable across processes.
        result = 31 * result + (signalType != null ? signalType.hashCode() : 0);
        result = 31 * result + (asuLevel != null ? asuLevel.hashCode() : 0);
        result = 31 * result + (dbm != null ? dbm.hashCode() : 0);
        result = 31 * result + level;
        result = 31 * result + (rssi != null ? rssi.hashCode() : 0);
        result = 31 * result + (timingAdvance != null ? timingAdvance.hashCode() : 0);
        result = 31 * result + (bitErrorRate != null ? bitErrorRate.hashCode() : 0);
        result = 31 * result + (cdmaDbm != null ? cdmaDbm.hashCode() : 0);
        result = 31 * result + (cdmaEcio != null ? cdmaEcio.hashCode() : 0);
        result = 31 * result + (cdmaLevel != null ? cdmaLevel.hashCode() : 0);
        result = 31 * result + (evdoDbm != null ? evdoDbm.hashCode() : 0);
        result = 31 * result + (evdoEcio != null ? evdoEcio.hashCode() : 0);
        result = 31 * result + (evdoLevel != null ? evdoLevel.hashCode() : 0);
        result = 31 * result + (evdoSnr != null ? evdoSnr.hashCode() : 0);
        result = 31 * result + (ecNo != null ? ecNo.hashCode() : 0);
        result = 31 * result + (rscp != null ? rscp.hashCode() : 0);
        result = 31 * result + (cqi != null ? cqi.hashCode() : 0);
        result = 31 * result + (cqiTableIndex != null ? cqiTableIndex.hashCode() : 0);
        result = 31 * result + (rsrp != null ? rsrp.hashCode() : 0);
        result = 31 * result + (rsrq != null ? rsrq.hashCode() : 0);
        result = 31 * result + (rssnr != null ? rssnr.hashCode() : 0);
        result = 31 * result + (csiCqiTableIndex != null ? csiCqiTableIndex.hashCode() : 0);
        result = 31 * result + (csiRsrp != null ? csiRsrp.hashCode() : 0);
        result = 31 * result + (csiRsrq != null ? csiRsrq.hashCode() : 0);
        result = 31 * result + (csiSinr != null ? csiSinr.hashCode() : 0);
        result = 31 * result + (ssRsrp != null ? ssRsrp.hashCode() : 0);
        result = 31 * result + (ssRsrq != null ? ssRsrq.hashCode() : 0);
        result = 31 * result + (ssSinr != null ? ssSinr.hashCode() : 0);
        // List.hashCode starts at 1 and folds each element as 31 * h + elementHash, so [1, 2]
        // gives 31 * (31 * 1 + 1) + 2 = 994. A null list contributes 0.
        result = 31 * result + (csiCqiReport != null ? csiCqiReport.hashCode() : 0);
        // Long.hashCode XORs the two 32-bit halves, so a createdAt of -1 hashes to 0, the same as
        // a createdAt of 0.
        result = 31 * result + Long.hashCode(createdAt);
        return result;
    }

    @Override
    public final String toString() {
        // Prints Signal(mid=..., signalIndex=..., ...) in declaration order with ', ' separators.
        // Null fields print as null, and signalType prints its constant name.
        final StringBuilder sb = new StringBuilder("Signal(");
        sb.append("mid=").append(mid).append(", ");
        sb.append("signalIndex=").append(signalIndex).append(", ");
        sb.append("signalType=").append(signalType).append(", ");
        sb.append("asuLevel=").append(asuLevel).append(", ");
        sb.append("dbm=").append(dbm).append(", ");
        sb.append("level=").append(level).append(", ");
        sb.append("rssi=").append(rssi).append(", ");
        sb.append("timingAdvance=").append(timingAdvance).append(", ");
        sb.append("bitErrorRate=").append(bitErrorRate).append(", ");
        sb.append("cdmaDbm=").append(cdmaDbm).append(", ");
        sb.append("cdmaEcio=").append(cdmaEcio).append(", ");
        sb.append("cdmaLevel=").append(cdmaLevel).append(", ");
        sb.append("evdoDbm=").append(evdoDbm).append(", ");
        sb.append("evdoEcio=").append(evdoEcio).append(", ");
        sb.append("evdoLevel=").append(evdoLevel).append(", ");
        sb.append("evdoSnr=").append(evdoSnr).append(", ");
        sb.append("ecNo=").append(ecNo).append(", ");
        sb.append("rscp=").append(rscp).append(", ");
        sb.append("cqi=").append(cqi).append(", ");
        sb.append("cqiTableIndex=").append(cqiTableIndex).append(", ");
        sb.append("rsrp=").append(rsrp).append(", ");
        sb.append("rsrq=").append(rsrq).append(", ");
        sb.append("rssnr=").append(rssnr).append(", ");
        sb.append("csiCqiTableIndex=").append(csiCqiTableIndex).append(", ");
        sb.append("csiRsrp=").append(csiRsrp).append(", ");
        sb.append("csiRsrq=").append(csiRsrq).append(", ");
        sb.append("csiSinr=").append(csiSinr).append(", ");
        sb.append("ssRsrp=").append(ssRsrp).append(", ");
        sb.append("ssRsrq=").append(ssRsrq).append(", ");
        sb.append("ssSinr=").append(ssSinr).append(", ");
        // The list appears through its own toString, so its format depends on the List
        // implementation passed in.
        sb.append("csiCqiReport=").append(csiCqiReport).append(", ");
        // The last field ends the text with ')' instead of a separator, so a field added after
        // createdAt must take over that ')'.
        sb.append("createdAt=").append(createdAt).append(')');
        return sb.toString();
    }
}
