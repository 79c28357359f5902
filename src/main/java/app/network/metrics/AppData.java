/*
 * Immutable record holding a device identifier, an app data string and a creation timestamp, with
 * equality, hashing and text form all taken from those three fields. equals compares mid, appData
 * and createdAt in that order and stops at the first mismatch, and hashCode mixes the same fields,
 * so equal records land in the same hash bucket.
 */
package app.network.metrics;

import kotlin.jvm.internal.Intrinsics;
import app.telemetry.DeviceUuid;
import text.StringHasher;

public final class AppData {
    public final DeviceUuid mid;
    public final String appData;
    public final long createdAt;

    /**
     * Only appData is rejected when null, and that happens before any field is assigned; mid may
     * be null, and every other method handles a null mid.
     */
    public AppData(DeviceUuid deviceUuid, String appData, long createdAt) {
        Intrinsics.checkNotNullParameter(appData, "appData");
        this.mid = deviceUuid;
        this.appData = appData;
        this.createdAt = createdAt;
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppData)) {
            return false;
        }
        final var i = (AppData) obj;
        if (!Intrinsics.areEqual(this.mid, i.mid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appData, i.appData)) {
            return false;
        }
        if (this.createdAt != i.createdAt) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null mid hashes as 0, in line with equals and toString. The
        // constructor checks only appData.
        int result = (this.mid == null ? 0 : this.mid.hashCode()) * 31;
        result = StringHasher.mixHash(this.appData, result, 31);
        return Long.hashCode(this.createdAt) + result;
    }

    @Override
    public final String toString() {
        return "AppData(mid=" + this.mid + ", appData=" + this.appData +
            ", createdAt=" + this.createdAt + ")";
    }
}
