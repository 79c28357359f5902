/*
 * Immutable description of the app build and operating system behind a report, tied to a device
 * identifier mid and stamped with createdAt. equals, hashCode and toString cover the stored fields
 * in declaration order. They also carry a fixed module version code 1 and name "0.0.1", placed
 * between modelName and osVersionCode. Those constants are the same in every instance, so they
 * shift hash values and show up in the text form but never make two instances differ. mid,
 * apkPackageName and osVersionName must be non-null, while apkVersionName and modelName may be
 * null.
 */
package app.network.metrics;

import kotlin.jvm.internal.Intrinsics;
import dialog.DialogArgs;
import app.telemetry.DeviceUuid;
import text.StringHasher;

public final class DeviceInfo {
    public final DeviceUuid mid;
    public final String apkPackageName;
    public final int apkVersionCode;
    public final int apkVersionCodeMajor;
    public final String apkVersionName;
    public final String modelName;
    public final int osVersionCode;
    public final String osVersionName;
    public final long createdAt;

    public DeviceInfo(DeviceUuid deviceUuid, String apkPackageName, int apkVersionCode,
        int apkVersionCodeMajor, String apkVersionName, String modelName, int osVersionCode,
        String osVersionName, long createdAt) {
        // Checks run in argument order, so when several are null the error names mid first; no
        // field is assigned until all three pass.
        Intrinsics.checkNotNullParameter(deviceUuid, "mid");
        Intrinsics.checkNotNullParameter(apkPackageName, "apkPackageName");
        Intrinsics.checkNotNullParameter(osVersionName, "osVersionName");
        this.mid = deviceUuid;
        this.apkPackageName = apkPackageName;
        this.apkVersionCode = apkVersionCode;
        this.apkVersionCodeMajor = apkVersionCodeMajor;
        this.apkVersionName = apkVersionName;
        this.modelName = modelName;
        this.osVersionCode = osVersionCode;
        this.osVersionName = osVersionName;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceInfo)) {
            return false;
        }
        final var i = (DeviceInfo) obj;
        if (!Intrinsics.areEqual(this.mid, i.mid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.apkPackageName, i.apkPackageName)) {
            return false;
        }
        if (this.apkVersionCode != i.apkVersionCode) {
            return false;
        }
        if (this.apkVersionCodeMajor != i.apkVersionCodeMajor) {
            return false;
        }
        if (!Intrinsics.areEqual(this.apkVersionName, i.apkVersionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.modelName, i.modelName)) {
            return false;
        }
        // the module version name is a constant shared by all instances
        if (!"0.0.1".equals("0.0.1")) {
            return false;
        }
        if (this.osVersionCode != i.osVersionCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.osVersionName, i.osVersionName)) {
            return false;
        }
        if (this.createdAt != i.createdAt) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes mid.uuid; the constructor guarantees that mid is non-null.
        int result = this.mid.uuid.hashCode() * 31;
        // Required strings go to StringHasher.mixHash along with the running result and 31, with
        // no null branch, since the constructor has already rejected null.
        result = StringHasher.mixHash(this.apkPackageName, result, 31);
        result = DialogArgs.mixIntHash(this.apkVersionCode, result, 31);
        result = DialogArgs.mixIntHash(this.apkVersionCodeMajor, result, 31);
        // The two optional strings add 0 when null, before the multiply by 31.
        result = (result + (this.apkVersionName == null ? 0 : this.apkVersionName.hashCode())) * 31;
        result = (result + (this.modelName == null ? 0 : this.modelName.hashCode())) * 31;
        // module version code 1 and module version name "0.0.1"
        result = ((Integer.hashCode(1) + result) * 31 + "0.0.1".hashCode()) * 31;
        result = DialogArgs.mixIntHash(this.osVersionCode, result, 31);
        result = StringHasher.mixHash(this.osVersionName, result, 31);
        return Long.hashCode(this.createdAt) + result;
    }

    @Override
    public final String toString() {
        return "DeviceInfo(mid=" + this.mid + ", apkPackageName=" + this.apkPackageName +
            ", apkVersionCode=" + this.apkVersionCode +
            ", apkVersionCodeMajor=" + this.apkVersionCodeMajor +
            ", apkVersionName=" + this.apkVersionName +
            ", modelName=" + this.modelName +
            ", moduleVersionCode=1, moduleVersionName=0.0.1, osVersionCode=" + this.osVersionCode +
            ", osVersionName=" + this.osVersionName +
            ", createdAt=" + this.createdAt + ")";
    }
}
