/*
 * Immutable snapshot of a device's network state: network type codes, SIM carrier and country,
 * network and SIM operator codes and names, access point name, Wi-Fi signal and identifiers, and
 * creation time. mid and the four operator strings must be non-null at construction, while every
 * other reference field may be null. equals, hashCode and toString walk all fifteen fields in
 * declaration order, and toString labels the object "Network". hashCode sends the required strings
 * through StringHasher.mixHash and folds the nullable ones in directly, as 0 when null.
 */
package app.network.metrics;

import kotlin.jvm.internal.Intrinsics;
import dialog.DialogArgs;
import app.telemetry.DeviceUuid;
import text.StringHasher;

public final class Network2 {
    public final DeviceUuid mid;

    /**
     * A plain int, so it always carries a value, and equals compares it with !=.
     */
    public final int networkType;

    /**
     * Boxed and nullable; two nulls are equal, and a null differs from any number, including 0.
     */
    public final Integer overrideNetworkType;

    public final Integer simCarrierId;
    public final String simCarrierIdName;
    public final String simCountryIso;

    public final String networkOperator;
    public final String networkOperatorName;

    public final String simOperator;
    public final String simOperatorName;

    public final String accessPointName;

    /**
     * wifiRssi is boxed, so equals uses areEqual; != here would compare Integer references and
     * could report equal values as different.
     */
    public final Integer wifiRssi;
    public final String wifiSsid;
    public final String wifiBssid;
    public final long createdAt;

    public Network2(DeviceUuid deviceUuid, int networkType, Integer overrideNetworkType,
        Integer simCarrierId, String simCarrierIdName, String simCountryIso,
        String networkOperator, String networkOperatorName, String simOperator,
        String simOperatorName, String accessPointName, Integer wifiRssi, String wifiSsid,
        String wifiBssid, long createdAt) {
        // The four operator checks follow mid in argument order, so the error names the first null
        // argument; nothing is assigned until all five checks pass.
        Intrinsics.checkNotNullParameter(deviceUuid, "mid");
        Intrinsics.checkNotNullParameter(networkOperator, "networkOperator");
        Intrinsics.checkNotNullParameter(networkOperatorName, "networkOperatorName");
        Intrinsics.checkNotNullParameter(simOperator, "simOperator");
        Intrinsics.checkNotNullParameter(simOperatorName, "simOperatorName");
        this.mid = deviceUuid;
        this.networkType = networkType;
        this.overrideNetworkType = overrideNetworkType;
        this.simCarrierId = simCarrierId;
        this.simCarrierIdName = simCarrierIdName;
        this.simCountryIso = simCountryIso;
        this.networkOperator = networkOperator;
        this.networkOperatorName = networkOperatorName;
        this.simOperator = simOperator;
        this.simOperatorName = simOperatorName;
        this.accessPointName = accessPointName;
        this.wifiRssi = wifiRssi;
        this.wifiSsid = wifiSsid;
        this.wifiBssid = wifiBssid;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Network2)) {
            return false;
        }
        final var i = (Network2) obj;
        if (!Intrinsics.areEqual(this.mid, i.mid)) {
            return false;
        }
        if (this.networkType != i.networkType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.overrideNetworkType, i.overrideNetworkType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.simCarrierId, i.simCarrierId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.simCarrierIdName, i.simCarrierIdName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.simCountryIso, i.simCountryIso)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.networkOperator, i.networkOperator)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.networkOperatorName, i.networkOperatorName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.simOperator, i.simOperator)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.simOperatorName, i.simOperatorName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accessPointName, i.accessPointName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wifiRssi, i.wifiRssi)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wifiSsid, i.wifiSsid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wifiBssid, i.wifiBssid)) {
            return false;
        }
        // Written as a negated ==, with the same outcome as != on the two longs.
        if (!(this.createdAt == i.createdAt)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the whole DeviceUuid, so mid's own hashCode decides this first term.
        int result = this.mid.hashCode() * 31;
        result = DialogArgs.mixIntHash(this.networkType, result, 31);

        // A null overrideNetworkType adds 0; for example, a running result of 5 becomes (5 + 0) *
        // 31 = 155.
        result = (result +
            (this.overrideNetworkType == null ? 0 : this.overrideNetworkType.hashCode())) * 31;

        result = (result + (this.simCarrierId == null ? 0 : this.simCarrierId.hashCode())) * 31;
        result = (result + (this.simCarrierIdName == null ? 0 : this.simCarrierIdName.hashCode())) * 31;
        result = (result + (this.simCountryIso == null ? 0 : this.simCountryIso.hashCode())) * 31;

        // No null branch here, because the constructor has already rejected null for these four
        // strings.
        result = StringHasher.mixHash(this.networkOperator, result, 31);
        result = StringHasher.mixHash(this.networkOperatorName, result, 31);

        result = StringHasher.mixHash(this.simOperator, result, 31);
        result = StringHasher.mixHash(this.simOperatorName, result, 31);

        // The remaining optional strings and wifiRssi use the same null-as-0 step.
        result = (result + (this.accessPointName == null ? 0 : this.accessPointName.hashCode())) * 31;

        result = (result + (this.wifiRssi == null ? 0 : this.wifiRssi.hashCode())) * 31;
        result = (result + (this.wifiSsid == null ? 0 : this.wifiSsid.hashCode())) * 31;
        result = (result + (this.wifiBssid == null ? 0 : this.wifiBssid.hashCode())) * 31;

        // createdAt is added last without a multiply, so it only offsets the final sum.
        return Long.hashCode(this.createdAt) + result;
    }

    @Override
    public final String toString() {
        // Output starts with "Network(" instead of the class name, then lists the fields in
        // declaration order.
        return "Network(mid=" + this.mid + ", networkType=" + this.networkType +
            ", overrideNetworkType=" + this.overrideNetworkType +
            ", simCarrierId=" + this.simCarrierId +
            ", simCarrierIdName=" + this.simCarrierIdName +
            ", simCountryIso=" + this.simCountryIso +
            ", networkOperator=" + this.networkOperator +
            ", networkOperatorName=" + this.networkOperatorName +
            ", simOperator=" + this.simOperator +
            ", simOperatorName=" + this.simOperatorName +
            ", accessPointName=" + this.accessPointName +
            ", wifiRssi=" + this.wifiRssi +
            ", wifiSsid=" + this.wifiSsid +
            ", wifiBssid=" + this.wifiBssid +
            ", createdAt=" + this.createdAt + ")";
    }
}
