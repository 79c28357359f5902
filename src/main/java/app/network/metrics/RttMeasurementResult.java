/*
 * Holds one measurement record as forty public final fields: device id, operator, SIM and access
 * point names, packet counts and average RTT, location, cell and Wi-Fi radio values, and app and
 * OS build details. The constructor throws for a null in four required Strings and otherwise
 * stores each argument unchanged, with nothing derived or converted. equals, hashCode and toString
 * each walk the same fields in declaration order. A new field has to be added to the constructor
 * and to all three methods, so that equal records keep equal hashes and the text form stays
 * complete.
 */
package app.network.metrics;

import app.telemetry.DeviceUuid;
import kotlin.jvm.internal.Intrinsics;

public final class RttMeasurementResult {
    public final DeviceUuid mid;
    public final String operatorName;
    public final String simOperatorName;
    public final String accessPointName;
    /**
     * Primitive long: unlike the boxed fields below it, it can never be null and is compared with
     * != rather than Intrinsics.areEqual.
     */
    public final long measureDate;
    public final int executeResult;
    public final String foregroundApp;
    /**
     * From here the boxed Integer, Long, Double and Float fields may hold null, and every method
     * below accepts null in them.
     */
    public final Integer sendPacketNum;
    public final Integer receivePacketNum;
    public final Long sendPacketDataSize;
    public final Double rttAvg;
    public final Integer locationProvider;
    public final Double locationLat;
    public final Double locationLon;
    public final Double locationAltitude;
    public final Float locationAccuracy;
    public final Float locationSpeed;
    public final Float locationBearing;
    /**
     * networkDetail is a primitive int, so unlike overrideNetworkType beside it, it is always
     * present and compared with != in equals.
     */
    public final int networkDetail;
    public final Integer overrideNetworkType;
    public final Integer wifiRssi;
    public final String ssid;
    public final Integer lac;
    public final Integer cid;
    public final Integer psc;
    public final Integer cdmaNetworkId;
    public final Integer cdmaSystemId;
    public final Integer tac;
    public final Integer earfcnUarfcn;
    public final Integer rsrp;
    public final Integer rsrq;
    public final Integer rssi;
    public final Integer rssnr;
    public final Integer cqi;
    public final Integer tadv;
    public final int moduleVersion;
    public final String apkPackageName;
    public final int apkVersion;
    public final String osVersion;
    public final String model;

    /**
     * Takes all forty values positionally in field order. Long runs of neighbours share a type,
     * such as the Integer values from lac to tadv, so swapping two arguments still compiles and is
     * stored without any error. Check call sites against this order when editing.
     */
    public RttMeasurementResult(
            DeviceUuid mid,
            String operatorName,
            String simOperatorName,
            String accessPointName,
            long measureDate,
            int executeResult,
            String foregroundApp,
            Integer sendPacketNum,
            Integer receivePacketNum,
            Long sendPacketDataSize,
            Double rttAvg,
            Integer locationProvider,
            Double locationLat,
            Double locationLon,
            Double locationAltitude,
            Float locationAccuracy,
            Float locationSpeed,
            Float locationBearing,
            int networkDetail,
            Integer overrideNetworkType,
            Integer wifiRssi,
            String ssid,
            Integer lac,
            Integer cid,
            Integer psc,
            Integer cdmaNetworkId,
            Integer cdmaSystemId,
            Integer tac,
            Integer earfcnUarfcn,
            Integer rsrp,
            Integer rsrq,
            Integer rssi,
            Integer rssnr,
            Integer cqi,
            Integer tadv,
            int moduleVersion,
            String apkPackageName,
            int apkVersion,
            String osVersion,
            String model
    ) {
        // These four strings go to Intrinsics.checkNotNullParameter, and they are the same String fields that
        // hashCode uses without a null guard. Keep the two lists matching when adding a required
        // String field.
        Intrinsics.checkNotNullParameter(operatorName, "operatorName");
        Intrinsics.checkNotNullParameter(apkPackageName, "apkPackageName");
        Intrinsics.checkNotNullParameter(osVersion, "osVersion");
        Intrinsics.checkNotNullParameter(model, "model");

        // Each argument is assigned as given, with no copying, defaulting or range check, so a
        // null optional value stays null and reaches equals, hashCode and toString unchanged.
        this.mid = mid;
        this.operatorName = operatorName;
        this.simOperatorName = simOperatorName;
        this.accessPointName = accessPointName;
        this.measureDate = measureDate;
        this.executeResult = executeResult;
        this.foregroundApp = foregroundApp;
        this.sendPacketNum = sendPacketNum;
        this.receivePacketNum = receivePacketNum;
        this.sendPacketDataSize = sendPacketDataSize;
        this.rttAvg = rttAvg;
        this.locationProvider = locationProvider;
        this.locationLat = locationLat;
        this.locationLon = locationLon;
        this.locationAltitude = locationAltitude;
        this.locationAccuracy = locationAccuracy;
        this.locationSpeed = locationSpeed;
        this.locationBearing = locationBearing;
        this.networkDetail = networkDetail;
        this.overrideNetworkType = overrideNetworkType;
        this.wifiRssi = wifiRssi;
        this.ssid = ssid;
        this.lac = lac;
        this.cid = cid;
        this.psc = psc;
        this.cdmaNetworkId = cdmaNetworkId;
        this.cdmaSystemId = cdmaSystemId;
        this.tac = tac;
        this.earfcnUarfcn = earfcnUarfcn;
        this.rsrp = rsrp;
        this.rsrq = rsrq;
        this.rssi = rssi;
        this.rssnr = rssnr;
        this.cqi = cqi;
        this.tadv = tadv;
        this.moduleVersion = moduleVersion;
        this.apkPackageName = apkPackageName;
        this.apkVersion = apkVersion;
        this.osVersion = osVersion;
        this.model = model;
    }

    @Override
    public final boolean equals(final Object other) {
        // The same reference is equal at once, which skips the field walk.
        if (this == other) {
            return true;
        }
        // instanceof is false for null as well as for any other class, so equals(null) returns
        // false here without a separate null test.
        if (!(other instanceof RttMeasurementResult)) {
            return false;
        }
        // Fields are checked in declaration order and the first mismatch returns false; the order
        // changes only how soon the walk stops, never the result.
        RttMeasurementResult o1 = (RttMeasurementResult) other;
        DeviceUuid mid1 = o1.mid;
        // Intrinsics.areEqual returns true when both sides are null and false when exactly one is;
        // otherwise it returns the first value's equals result. Nullable fields therefore need no
        // guard here.
        if (!Intrinsics.areEqual(mid, mid1)) {
            return false;
        }
        if (!Intrinsics.areEqual(operatorName, o1.operatorName)) {
            return false;
        }
        if (!Intrinsics.areEqual(simOperatorName, o1.simOperatorName)) {
            return false;
        }
        if (!Intrinsics.areEqual(accessPointName, o1.accessPointName)) {
            return false;
        }
        // Primitive long and int fields are compared with != directly, so no boxing or null case
        // applies.
        if (measureDate != o1.measureDate) {
            return false;
        }
        if (executeResult != o1.executeResult) {
            return false;
        }
        if (!Intrinsics.areEqual(foregroundApp, o1.foregroundApp)) {
            return false;
        }
        if (!Intrinsics.areEqual(sendPacketNum, o1.sendPacketNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(receivePacketNum, o1.receivePacketNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(sendPacketDataSize, o1.sendPacketDataSize)) {
            return false;
        }
        // Double.equals compares bit patterns, so two NaN averages count as equal while 0.0 and
        // -0.0 do not, unlike the == operator on double values.
        if (!Intrinsics.areEqual(rttAvg, o1.rttAvg)) {
            return false;
        }
        if (!Intrinsics.areEqual(locationProvider, o1.locationProvider)) {
            return false;
        }
        if (!Intrinsics.areEqual(locationLat, o1.locationLat)) {
            return false;
        }
        if (!Intrinsics.areEqual(locationLon, o1.locationLon)) {
            return false;
        }
        if (!Intrinsics.areEqual(locationAltitude, o1.locationAltitude)) {
            return false;
        }
        // Float fields follow the same bit-pattern rule as the Double ones above: NaN equals NaN,
        // and 0.0f differs from -0.0f.
        if (!Intrinsics.areEqual(locationAccuracy, o1.locationAccuracy)) {
            return false;
        }
        if (!Intrinsics.areEqual(locationSpeed, o1.locationSpeed)) {
            return false;
        }
        if (!Intrinsics.areEqual(locationBearing, o1.locationBearing)) {
            return false;
        }
        if (networkDetail != o1.networkDetail) {
            return false;
        }
        if (!Intrinsics.areEqual(overrideNetworkType, o1.overrideNetworkType)) {
            return false;
        }
        if (!Intrinsics.areEqual(wifiRssi, o1.wifiRssi)) {
            return false;
        }
        if (!Intrinsics.areEqual(ssid, o1.ssid)) {
            return false;
        }
        if (!Intrinsics.areEqual(lac, o1.lac)) {
            return false;
        }
        if (!Intrinsics.areEqual(cid, o1.cid)) {
            return false;
        }
        if (!Intrinsics.areEqual(psc, o1.psc)) {
            return false;
        }
        if (!Intrinsics.areEqual(cdmaNetworkId, o1.cdmaNetworkId)) {
            return false;
        }
        if (!Intrinsics.areEqual(cdmaSystemId, o1.cdmaSystemId)) {
            return false;
        }
        if (!Intrinsics.areEqual(tac, o1.tac)) {
            return false;
        }
        if (!Intrinsics.areEqual(earfcnUarfcn, o1.earfcnUarfcn)) {
            return false;
        }
        if (!Intrinsics.areEqual(rsrp, o1.rsrp)) {
            return false;
        }
        if (!Intrinsics.areEqual(rsrq, o1.rsrq)) {
            return false;
        }
        if (!Intrinsics.areEqual(rssi, o1.rssi)) {
            return false;
        }
        if (!Intrinsics.areEqual(rssnr, o1.rssnr)) {
            return false;
        }
        if (!Intrinsics.areEqual(cqi, o1.cqi)) {
            return false;
        }
        if (!Intrinsics.areEqual(tadv, o1.tadv)) {
            return false;
        }
        if (moduleVersion != o1.moduleVersion) {
            return false;
        }
        if (!Intrinsics.areEqual(apkPackageName, o1.apkPackageName)) {
            return false;
        }
        if (apkVersion != o1.apkVersion) {
            return false;
        }
        if (!Intrinsics.areEqual(osVersion, o1.osVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(model, o1.model)) {
            return false;
        }
        // Reached only when all forty fields match.
        return true;
    }

    /**
     * Folds the fields in the same order as equals with result = 31 * result + fieldHash, and int
     * overflow wraps silently. Example: a running result of 100 and a next field hash of 7 give 31
     * * 100 + 7 = 3107.
     */
    @Override
    public final int hashCode() {
        // mid has no null guard here, so calling hashCode requires a non-null mid.
        int result = mid.hashCode();
        result = 31 * result + operatorName.hashCode();
        result = 31 * result + (simOperatorName != null ? simOperatorName.hashCode() : 0);
        result = 31 * result + (accessPointName != null ? accessPointName.hashCode() : 0);
        // Long.hashCode XORs the high and low 32 bits: measureDate 4294967297 (2^32 + 1) gives
        // 4294967297 ^ 1 = 2^32, which truncates to int 0.
        result = 31 * result + Long.hashCode(measureDate);
        // An int's own hash is its value, so int fields are added unchanged.
        result = 31 * result + executeResult;
        result = 31 * result + (foregroundApp != null ? foregroundApp.hashCode() : 0);
        // Null contributes 0, the same as Integer 0, so a null and a zero in this slot hash alike
        // while equals still tells them apart. This is allowed, since unequal objects may share a
        // hash.
        result = 31 * result + (sendPacketNum != null ? sendPacketNum.hashCode() : 0);
        result = 31 * result + (receivePacketNum != null ? receivePacketNum.hashCode() : 0);
        result = 31 * result + (sendPacketDataSize != null ? sendPacketDataSize.hashCode() : 0);
        // Double.hashCode folds the bits of doubleToLongBits, matching the bit-pattern rule that
        // equals applies to rttAvg: 0.0 hashes to 0, while -0.0 hashes to Integer.MIN_VALUE.
        result = 31 * result + (rttAvg != null ? rttAvg.hashCode() : 0);
        result = 31 * result + (locationProvider != null ? locationProvider.hashCode() : 0);
        result = 31 * result + (locationLat != null ? locationLat.hashCode() : 0);
        result = 31 * result + (locationLon != null ? locationLon.hashCode() : 0);
        result = 31 * result + (locationAltitude != null ? locationAltitude.hashCode() : 0);
        result = 31 * result + (locationAccuracy != null ? locationAccuracy.hashCode() : 0);
        result = 31 * result + (locationSpeed != null ? locationSpeed.hashCode() : 0);
        result = 31 * result + (locationBearing != null ? locationBearing.hashCode() : 0);
        result = 31 * result + networkDetail;
        result = 31 * result + (overrideNetworkType != null ? overrideNetworkType.hashCode() : 0);
        result = 31 * result + (wifiRssi != null ? wifiRssi.hashCode() : 0);
        result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
        result = 31 * result + (lac != null ? lac.hashCode() : 0);
        result = 31 * result + (cid != null ? cid.hashCode() : 0);
        result = 31 * result + (psc != null ? psc.hashCode() : 0);
        result = 31 * result + (cdmaNetworkId != null ? cdmaNetworkId.hashCode() : 0);
        result = 31 * result + (cdmaSystemId != null ? cdmaSystemId.hashCode() : 0);
        result = 31 * result + (tac != null ? tac.hashCode() : 0);
        result = 31 * result + (earfcnUarfcn != null ? earfcnUarfcn.hashCode() : 0);
        result = 31 * result + (rsrp != null ? rsrp.hashCode() : 0);
        result = 31 * result + (rsrq != null ? rsrq.hashCode() : 0);
        result = 31 * result + (rssi != null ? rssi.hashCode() : 0);
        result = 31 * result + (rssnr != null ? rssnr.hashCode() : 0);
        result = 31 * result + (cqi != null ? cqi.hashCode() : 0);
        result = 31 * result + (tadv != null ? tadv.hashCode() : 0);
        result = 31 * result + moduleVersion;
        result = 31 * result + apkPackageName.hashCode();
        result = 31 * result + apkVersion;
        result = 31 * result + osVersion.hashCode();
        // The last step's value is returned with no final mixing, so two records that differ only
        // in model differ in hash by exactly the difference of their model hashes.
        result = 31 * result + model.hashCode();
        return result;
    }

    /**
     * Produces RttMeasurementResult(mid=..., operatorName=..., ...) with every field in
     * declaration order joined by ', '.
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("RttMeasurementResult(");
        // StringBuilder.append(Object) goes through String.valueOf, so mid and any null field
        // print as the text null instead of throwing, and a non-null mid prints through its own
        // toString.
        sb.append("mid=").append(mid).append(", ");
        sb.append("operatorName=").append(operatorName).append(", ");
        sb.append("simOperatorName=").append(simOperatorName).append(", ");
        sb.append("accessPointName=").append(accessPointName).append(", ");
        sb.append("measureDate=").append(measureDate).append(", ");
        sb.append("executeResult=").append(executeResult).append(", ");
        sb.append("foregroundApp=").append(foregroundApp).append(", ");
        sb.append("sendPacketNum=").append(sendPacketNum).append(", ");
        sb.append("receivePacketNum=").append(receivePacketNum).append(", ");
        sb.append("sendPacketDataSize=").append(sendPacketDataSize).append(", ");
        sb.append("rttAvg=").append(rttAvg).append(", ");
        sb.append("locationProvider=").append(locationProvider).append(", ");
        sb.append("locationLat=").append(locationLat).append(", ");
        sb.append("locationLon=").append(locationLon).append(", ");
        sb.append("locationAltitude=").append(locationAltitude).append(", ");
        sb.append("locationAccuracy=").append(locationAccuracy).append(", ");
        sb.append("locationSpeed=").append(locationSpeed).append(", ");
        sb.append("locationBearing=").append(locationBearing).append(", ");
        sb.append("networkDetail=").append(networkDetail).append(", ");
        sb.append("overrideNetworkType=").append(overrideNetworkType).append(", ");
        sb.append("wifiRssi=").append(wifiRssi).append(", ");
        sb.append("ssid=").append(ssid).append(", ");
        sb.append("lac=").append(lac).append(", ");
        sb.append("cid=").append(cid).append(", ");
        sb.append("psc=").append(psc).append(", ");
        sb.append("cdmaNetworkId=").append(cdmaNetworkId).append(", ");
        sb.append("cdmaSystemId=").append(cdmaSystemId).append(", ");
        sb.append("tac=").append(tac).append(", ");
        sb.append("earfcnUarfcn=").append(earfcnUarfcn).append(", ");
        sb.append("rsrp=").append(rsrp).append(", ");
        sb.append("rsrq=").append(rsrq).append(", ");
        sb.append("rssi=").append(rssi).append(", ");
        sb.append("rssnr=").append(rssnr).append(", ");
        sb.append("cqi=").append(cqi).append(", ");
        sb.append("tadv=").append(tadv).append(", ");
        sb.append("moduleVersion=").append(moduleVersion).append(", ");
        sb.append("apkPackageName=").append(apkPackageName).append(", ");
        sb.append("apkVersion=").append(apkVersion).append(", ");
        sb.append("osVersion=").append(osVersion).append(", ");
        // The last field closes the text with ')' in place of the separator, so a new field
        // appended after model must take over that ')'.
        sb.append("model=").append(model).append(')');
        return sb.toString();
    }
}
