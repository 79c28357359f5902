/*
 * Immutable triple of a device identifier, a row id and one rtt value, with equality, hashing and
 * text form over all three. mid is not null-checked, but hashCode calls mid.hashCode(), so hashing
 * needs a non-null mid.
 */
package app.network.metrics;

import kotlin.jvm.internal.Intrinsics;
import dialog.DialogArgs;
import app.telemetry.DeviceUuid;

public final class RttMeasurementDetail {
    public final DeviceUuid mid;

    public final long rowId;

    public final double rtt;


    public RttMeasurementDetail(DeviceUuid mid, long rowId, double rtt) {
        this.mid = mid;
        this.rowId = rowId;
        this.rtt = rtt;
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RttMeasurementDetail)) {
            return false;
        }
        final var i = (RttMeasurementDetail) obj;
        if (!Intrinsics.areEqual(this.mid, i.mid)) {
            return false;
        }
        if (this.rowId != i.rowId) {
            return false;
        }
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches the
        // Double.hashCode used for rtt in hashCode.
        if (Double.compare(this.rtt, i.rtt) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.mid.hashCode() * 31;
        result = DialogArgs.mixLongHash(this.rowId, result, 31);
        return Double.hashCode(this.rtt) + result;
    }


    @Override
    public final String toString() {
        return "RttMeasurementDetail(mid=" + this.mid + ", rowId=" + this.rowId + ", rtt=" + this.rtt +
            ")";
    }
}
