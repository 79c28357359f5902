/*
 * Immutable pair of a DeviceUuid measurement id and a non-null appData string, with value equality
 * over both fields and a matching hashCode.
 */
package app.rtt;

import dialog.DialogArgs;

import app.telemetry.DeviceUuid;

import kotlin.jvm.internal.Intrinsics;

public final class AppData {
    public final DeviceUuid measurementId;
    public final String appData;

    /**
     * Only appData is null-checked; measurementId is stored unchecked, yet hashCode calls its
     * hashCode directly.
     */
    public AppData(DeviceUuid measurementId, String appData) {
        Intrinsics.checkNotNullParameter(appData, "appData");
        this.measurementId = measurementId;
        this.appData = appData;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppData)) {
            return false;
        }
        AppData appData = (AppData) obj;
        if (!Intrinsics.areEqual(this.measurementId, appData.measurementId)) {
            return false;
        }
        return Intrinsics.areEqual(this.appData, appData.appData);
    }

    public final int hashCode() {
        // Example: an id hash of 2 and an appData hash of 5 give 5 + 2 * 31 = 67, and swapping the
        // two hashes gives 157.
        return this.appData.hashCode() + (this.measurementId.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AppData(measurementId=");
        sb.append(this.measurementId);
        sb.append(", appData=");
        return DialogArgs.o(sb, this.appData, ')');
    }
}
