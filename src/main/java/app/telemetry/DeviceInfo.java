/*
 * Immutable value holding an app package's identity and version numbers together with the device
 * model and OS version, with value-based equals, hashCode and toString. Two instances are equal
 * exactly when all seven stored fields match. The module version code 1 and name "0.0.1" appear
 * only as constants mixed into hashCode and toString, so they never tell instances apart. hashCode
 * dereferences apkPackageName and osVersionName directly, so both must be non-null, while
 * apkVersionName and modelName may be null.
 */
package app.telemetry;

import dialog.DialogArgs;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfo {
    public final String apkPackageName;
    public final int apkVersionCode;
    public final int apkVersionCodeMajor;
    public final String apkVersionName;
    public final String modelName;
    public final int osVersionCode;
    public final String osVersionName;

    public DeviceInfo(String apkPackageName, int apkVersionCode, int apkVersionCodeMajor, String apkVersionName, String modelName, int osVersionCode, String osVersionName) {
        this.apkPackageName = apkPackageName;
        this.apkVersionCode = apkVersionCode;
        this.apkVersionCodeMajor = apkVersionCodeMajor;
        this.apkVersionName = apkVersionName;
        this.modelName = modelName;
        this.osVersionCode = osVersionCode;
        this.osVersionName = osVersionName;
    }

    /**
     * Compares fields in declaration order and returns at the first mismatch; strings go through
     * Intrinsics.areEqual, which treats two nulls as equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo other = (DeviceInfo) obj;
        if (!Intrinsics.areEqual(this.apkPackageName, other.apkPackageName)) {
            return false;
        }
        if (this.apkVersionCode != other.apkVersionCode) {
            return false;
        }
        if (this.apkVersionCodeMajor != other.apkVersionCodeMajor) {
            return false;
        }
        if (!Intrinsics.areEqual(this.apkVersionName, other.apkVersionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.modelName, other.modelName)) {
            return false;
        }
        // the module version name is a constant shared by every instance
        if (!"0.0.1".equals("0.0.1")) {
            return false;
        }
        if (this.osVersionCode != other.osVersionCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.osVersionName, other.osVersionName)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Seeds the fold with the package name times 31, which throws NullPointerException when
        // apkPackageName is null; each later step adds one field and multiplies by 31.
        int result = this.apkPackageName.hashCode() * 31;
        result = DialogArgs.combineInt(this.apkVersionCode, result, 31);
        result = DialogArgs.combineInt(this.apkVersionCodeMajor, result, 31);
        String apkVersionName = this.apkVersionName;
        // A null apkVersionName or modelName adds 0 here and in the next step instead of failing.
        result = (result + (apkVersionName == null ? 0 : apkVersionName.hashCode())) * 31;
        String modelName = this.modelName;
        result = (result + (modelName != null ? modelName.hashCode() : 0)) * 31;
        // constant module version code 1 and the hash of module version name "0.0.1"
        result = ((Integer.hashCode(1) + result) * 31 + 45746997) * 31;
        result = DialogArgs.combineInt(this.osVersionCode, result, 31);
        // osVersionName is added last with no trailing multiply and must be non-null.
        return this.osVersionName.hashCode() + result;
    }

    public String toString() {
        // DialogArgs.closeToString receives the builder, the final value and the closing
        // parenthesis; the module fields are written as fixed text.
        return DialogArgs.closeToString(new StringBuilder("DeviceInfo(apkPackageName=").append(this.apkPackageName).append(", apkVersionCode=").append(this.apkVersionCode).append(", apkVersionCodeMajor=").append(this.apkVersionCodeMajor).append(", apkVersionName=").append(this.apkVersionName).append(", modelName=").append(this.modelName).append(", moduleVersionCode=1, moduleVersionName=0.0.1, osVersionCode=").append(this.osVersionCode).append(", osVersionName="), this.osVersionName, ')');
    }
}
