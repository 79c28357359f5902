/*
 * Immutable snapshot of one location fix: time, latitude and longitude always present, with
 * altitude, accuracy, speed, bearing and provider name as nullable values. It is built either
 * field by field or from an android.location.Location, whose has-checks decide which optional
 * values become null. equals, hashCode and toString cover all eight fields, and toString labels
 * the result "Location(" rather than with the class name.
 */
package app.telemetry;

import dialog.DialogArgs;
import kotlin.jvm.internal.Intrinsics;

public final class LocationSample {
    public final Double accuracy;
    public final Double altitude;
    public final Double bearing;
    public final String providerName;
    public final Double speed;
    public final long timeMillis;
    public final double latitude;
    public final double longitude;

    public LocationSample(long timeMillis, double latitude, double longitude, Double altitude, Double accuracy, Double speed, Double bearing, String providerName) {
        this.timeMillis = timeMillis;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.speed = speed;
        this.bearing = bearing;
        this.providerName = providerName;
    }

    /** A platform fix; altitude, accuracy, speed and bearing are null where the fix has none. */
    public LocationSample(android.location.Location location) {
        // Float accuracy, speed and bearing are widened to double before boxing, so an accuracy of
        // 5.0f becomes 5.0; the provider string is passed through as returned, possibly null.
        this(location.getTime(), location.getLatitude(), location.getLongitude(),
                location.hasAltitude() ? Double.valueOf(location.getAltitude()) : null,
                location.hasAccuracy() ? Double.valueOf(location.getAccuracy()) : null,
                location.hasSpeed() ? Double.valueOf(location.getSpeed()) : null,
                location.hasBearing() ? Double.valueOf(location.getBearing()) : null,
                location.getProvider());
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationSample)) {
            return false;
        }
        LocationSample other = (LocationSample) obj;
        if (this.timeMillis != other.timeMillis) {
            return false;
        }
        // Double.compare rather than == makes NaN equal to NaN and keeps 0.0 and -0.0 apart,
        // matching how Double.hashCode treats them below.
        if (Double.compare(this.latitude, other.latitude) != 0) {
            return false;
        }
        if (Double.compare(this.longitude, other.longitude) != 0) {
            return false;
        }
        // The boxed optionals compare through Double.equals, with the same NaN and signed-zero
        // rules, and two nulls count as equal.
        if (!Intrinsics.areEqual(this.altitude, other.altitude)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accuracy, other.accuracy)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.speed, other.speed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bearing, other.bearing)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.providerName, other.providerName)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the three required fields with multiplier 31: timestamp hash times 31, plus
        // latitude hash, times 31, plus longitude hash, then times 31 again ready for the next
        // field.
        int iHashCode = ((((Long.hashCode(this.timeMillis) * 31) + Double.hashCode(this.latitude)) * 31) + Double.hashCode(this.longitude)) * 31;
        Double altitude = this.altitude;
        // Each absent optional adds 0 before the multiply, so a missing altitude contributes
        // nothing to the hash.
        int iHashCode2 = (iHashCode + (altitude == null ? 0 : altitude.hashCode())) * 31;
        Double accuracy = this.accuracy;
        int iHashCode3 = (iHashCode2 + (accuracy == null ? 0 : accuracy.hashCode())) * 31;
        Double speed = this.speed;
        int iHashCode4 = (iHashCode3 + (speed == null ? 0 : speed.hashCode())) * 31;
        Double bearing = this.bearing;
        int iHashCode5 = (iHashCode4 + (bearing == null ? 0 : bearing.hashCode())) * 31;
        String providerName = this.providerName;
        // The provider name closes the fold with no trailing multiply.
        return iHashCode5 + (providerName != null ? providerName.hashCode() : 0);
    }

    public String toString() {
        return DialogArgs.closeToString(new StringBuilder("Location(timeMillis=").append(this.timeMillis).append(", latitude=").append(this.latitude).append(", longitude=").append(this.longitude).append(", altitude=").append(this.altitude).append(", accuracy=").append(this.accuracy).append(", speed=").append(this.speed).append(", bearing=").append(this.bearing).append(", providerName="), this.providerName, ')');
    }
}
