/*
 * Wraps an optional RttMeasurementSetting: equality and hash delegate to it, with null equal only
 * to null and hashing to 0. Its string form nests the inner setting's toString under "Setting(",
 * so a redacted port or address stays hidden.
 */
package app.telemetry;

import kotlin.jvm.internal.Intrinsics;

public final class RttSetting {
    public final RttMeasurementSetting rttMeasurementSetting;

    public RttSetting(RttMeasurementSetting rttMeasurementSetting) {
        this.rttMeasurementSetting = rttMeasurementSetting;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RttSetting)) {
            return false;
        }
        RttSetting other = (RttSetting) obj;
        if (!Intrinsics.areEqual(this.rttMeasurementSetting, other.rttMeasurementSetting)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        RttMeasurementSetting rttMeasurementSetting = this.rttMeasurementSetting;
        return rttMeasurementSetting == null ? 0 : rttMeasurementSetting.hashCode();
    }

    public String toString() {
        return "Setting(rttMeasurementSetting=" + this.rttMeasurementSetting + ")";
    }
}
