/*
 * Minimal record of a device identifier and its creation time, with equality, hashing and text
 * form over both fields; mid is required non-null.
 */
package app.network.metrics;

import kotlin.jvm.internal.Intrinsics;
import app.telemetry.DeviceUuid;

public final class Measurement {
    public final DeviceUuid mid;
    public final long createdAt;

    public Measurement(DeviceUuid deviceUuid, long createdAt) {
        Intrinsics.checkNotNullParameter(deviceUuid, "mid");
        this.mid = deviceUuid;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Measurement)) {
            return false;
        }
        final var i = (Measurement) obj;
        if (!Intrinsics.areEqual(this.mid, i.mid)) {
            return false;
        }
        if (this.createdAt != i.createdAt) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.mid.hashCode();
        // With a mid hash of 7 and createdAt 2 this gives 7 * 31 + 2 = 219; createdAt is added
        // last without a multiply, as in the other classes here.
        result = result * 31 + Long.hashCode(this.createdAt);
        return result;
    }

    @Override
    public final String toString() {
        return "Measurement(mid=" + this.mid + ", createdAt=" + this.createdAt + ")";
    }
}
