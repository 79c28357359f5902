/*
 * Immutable location fix recorded for a device: fix time, required latitude and longitude,
 * optional altitude, accuracy, speed, bearing and provider name, and creation time. equals
 * compares the primitive coordinates with Double.compare and the boxed optional values with
 * null-safe equality. hashCode mixes the same ten fields in the same order. Only mid is checked
 * non-null at construction, and toString labels the object "Location".
 */
package app.network.metrics;

import kotlin.jvm.internal.Intrinsics;
import dialog.DialogArgs;
import app.telemetry.DeviceUuid;

public final class Location2 {
    public final DeviceUuid mid;

    public final long timeMillis;

    public final double latitude;

    public final double longitude;

    /**
     * Boxed so that a missing reading is null rather than 0.0; null equals only null, and hashCode
     * counts it as 0.
     */
    public final Double altitude;
    public final Double accuracy;

    public final Double speed;
    public final Double bearing;

    public final String providerName;

    public final long createdAt;

    public Location2(DeviceUuid deviceUuid, long timeMillis, double latitude, double longitude,
        Double altitude, Double accuracy, Double speed, Double bearing, String providerName,
        long createdAt) {
        Intrinsics.checkNotNullParameter(deviceUuid, "mid");
        this.mid = deviceUuid;
        this.timeMillis = timeMillis;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.speed = speed;
        this.bearing = bearing;
        this.providerName = providerName;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Location2)) {
            return false;
        }
        final var i = (Location2) obj;
        if (!Intrinsics.areEqual(this.mid, i.mid)) {
            return false;
        }
        if (this.timeMillis != i.timeMillis) {
            return false;
        }
        // Using Double.compare instead of == makes NaN equal to NaN and 0.0 unequal to -0.0, which
        // keeps equals in step with the Double.hashCode calls in hashCode.
        if (Double.compare(this.latitude, i.latitude) != 0) {
            return false;
        }
        if (Double.compare(this.longitude, i.longitude) != 0) {
            return false;
        }
        // Double.equals on the boxed values follows the same NaN and signed-zero rule as
        // Double.compare.
        if (!Intrinsics.areEqual(this.altitude, i.altitude)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accuracy, i.accuracy)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.speed, i.speed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bearing, i.bearing)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.providerName, i.providerName)) {
            return false;
        }
        if (this.createdAt != i.createdAt) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the whole DeviceUuid through its hashCode, whereas Cell, DeviceInfo and
        // RttMeasurement hash mid.uuid instead.
        int result = this.mid.hashCode() * 31;
        result = DialogArgs.mixLongHash(this.timeMillis, result, 31);
        result = (Double.hashCode(this.latitude) + result) * 31;
        result = (Double.hashCode(this.longitude) + result) * 31;
        result = (result + (this.altitude == null ? 0 : this.altitude.hashCode())) * 31;
        result = (result + (this.accuracy == null ? 0 : this.accuracy.hashCode())) * 31;
        result = (result + (this.speed == null ? 0 : this.speed.hashCode())) * 31;
        result = (result + (this.bearing == null ? 0 : this.bearing.hashCode())) * 31;
        result = (result + (this.providerName == null ? 0 : this.providerName.hashCode())) * 31;
        return Long.hashCode(this.createdAt) + result;
    }

    @Override
    public final String toString() {
        // The printed label is "Location" rather than the class name, so text output shows
        // Location(...).
        return "Location(mid=" + this.mid + ", timeMillis=" + this.timeMillis +
            ", latitude=" + this.latitude + ", longitude=" + this.longitude +
            ", altitude=" + this.altitude + ", accuracy=" + this.accuracy +
            ", speed=" + this.speed + ", bearing=" + this.bearing +
            ", providerName=" + this.providerName + ", createdAt=" + this.createdAt + ")";
    }
}
