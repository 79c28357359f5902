/*
 * Immutable value holding one rtt reading for a DeviceUuid measurement id plus a row id, with
 * equality, hashing and toString over all three fields.
 */
package app.rtt;

import dialog.DialogArgs;

import app.telemetry.DeviceUuid;

import kotlin.jvm.internal.Intrinsics;

public final class RttMeasurementDetail {
    public final DeviceUuid measurementId;
    public final long rowId;
    public final double rtt;

    public RttMeasurementDetail(DeviceUuid measurementId, long rowId, double rtt) {
        this.measurementId = measurementId;
        this.rowId = rowId;
        this.rtt = rtt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RttMeasurementDetail)) {
            return false;
        }
        RttMeasurementDetail rttMeasurementDetail = (RttMeasurementDetail) obj;
        // Double.compare treats NaN as equal to NaN but keeps 0.0 and -0.0 apart, so two records
        // with rtt NaN are equal while 0.0 and -0.0 are not; Double.hashCode follows the same
        // rule.
        if (!Intrinsics.areEqual(this.measurementId, rttMeasurementDetail.measurementId) || this.rowId != rttMeasurementDetail.rowId || Double.compare(this.rtt, rttMeasurementDetail.rtt) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // measurementId is dereferenced here without a guard, and the constructor does not
        // null-check it.
        return Double.hashCode(this.rtt) + DialogArgs.g(this.rowId, this.measurementId.hashCode() * 31, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("RttMeasurementDetail(measurementId=");
        sb.append(this.measurementId);
        sb.append(", rowId=");
        sb.append(this.rowId);
        sb.append(", rtt=");
        sb.append(this.rtt);
        sb.append(")");
        return sb.toString();
    }
}
