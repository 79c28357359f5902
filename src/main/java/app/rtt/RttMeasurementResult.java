/*
 * Immutable record of one measurement run: its DeviceUuid id, operator and access-point names,
 * time and result code, packet counts and average rtt, location values, the network type with
 * Wi-Fi and cell readings, and module, package, OS and device details. The constructor rejects
 * null for four strings and stores all 40 arguments as given. equals, hashCode and toString each
 * walk all 40 fields in declaration order. Any field that is added, removed or reordered must
 * therefore change in the constructor and all three methods together.
 */
package app.rtt;

import dialog.DialogArgs;

import app.telemetry.DeviceUuid;

import kotlin.jvm.internal.Intrinsics;

import text.StringHasher;

public final class RttMeasurementResult {
    /**
     * equals compares this through DeviceUuid equality, but hashCode starts from its uuid field
     * instead.
     */
    public final DeviceUuid measurementId;
    public final String operatorName;
    public final String simOperatorName;
    public final String accessPointName;
    /**
     * measureDate and executeResult are primitives, so they always hold a value and are compared
     * with != rather than through areEqual.
     */
    public final long measureDate;
    public final int executeResult;
    public final String foregroundApp;
    /**
     * The boxed numeric fields from here through locationBearing may be null. equals treats two
     * nulls as a match, and hashCode counts a null as 0.
     */
    public final Integer sendPacketNum;
    public final Integer receivePacketNum;
    public final Long sendPacketDataSize;
    public final Double rttAvgMillis;
    public final Integer locationProvider;
    public final Double locationLat;
    public final Double locationLon;
    public final Double locationAltitude;
    public final Float locationAccuracy;
    public final Float locationSpeed;
    public final Float locationBearing;
    /**
     * networkType is never null-checked, but hashCode calls networkType.hashCode() with no guard.
     */
    public final NetworkType networkType;
    public final int networkDetail;
    /**
     * The Wi-Fi and cell readings below are nullable Integer values (ssid is a nullable String).
     * They are kept exactly as passed, with no range checks.
     */
    public final Integer wifiRssi;
    public final String ssid;
    public final Integer lac;
    public final Integer cid;
    public final Integer psc;
    public final Integer cdmaNetworkId;
    public final Integer cdmaSystemId;
    public final Integer tac;
    public final Integer arfcn;
    public final Integer rsrp;
    public final Integer rsrq;
    public final Integer rssi;
    public final Integer rssnr;
    public final Integer cqi;
    public final Integer timingAdvance;
    /**
     * moduleVersion and apkVersion are primitive ints, so unlike the radio readings they can never
     * be null.
     */
    public final int moduleVersion;
    public final String apkPackageName;
    public final int apkVersion;
    public final String osVersion;
    public final String model;

    public RttMeasurementResult(DeviceUuid measurementId, String operatorName, String simOperatorName, String accessPointName, long measureDate, int executeResult, String foregroundApp, Integer sendPacketNum, Integer receivePacketNum, Long sendPacketDataSize, Double rttAvgMillis, Integer locationProvider, Double locationLat, Double locationLon, Double locationAltitude, Float locationAccuracy, Float locationSpeed, Float locationBearing, NetworkType networkType, int networkDetail, Integer wifiRssi, String ssid, Integer lac, Integer cid, Integer psc, Integer cdmaNetworkId, Integer cdmaSystemId, Integer tac, Integer arfcn, Integer rsrp, Integer rsrq, Integer rssi, Integer rssnr, Integer cqi, Integer timingAdvance, int moduleVersion, String apkPackageName, int apkVersion, String osVersion, String model) {
        // These four checks run before any field is set. A null in operatorName, apkPackageName,
        // osVersion or model throws an exception naming the parameter, and no object is built.
        // Every other reference argument, including measurementId and networkType, is stored
        // unchecked.
        Intrinsics.checkNotNullParameter(operatorName, "operatorName");
        Intrinsics.checkNotNullParameter(apkPackageName, "apkPackageName");
        Intrinsics.checkNotNullParameter(osVersion, "osVersion");
        Intrinsics.checkNotNullParameter(model, "model");
        // Plain one-to-one assignment in declaration order; nothing is converted or derived.
        this.measurementId = measurementId;
        this.operatorName = operatorName;
        this.simOperatorName = simOperatorName;
        this.accessPointName = accessPointName;
        this.measureDate = measureDate;
        this.executeResult = executeResult;
        this.foregroundApp = foregroundApp;
        this.sendPacketNum = sendPacketNum;
        this.receivePacketNum = receivePacketNum;
        this.sendPacketDataSize = sendPacketDataSize;
        this.rttAvgMillis = rttAvgMillis;
        this.locationProvider = locationProvider;
        this.locationLat = locationLat;
        this.locationLon = locationLon;
        this.locationAltitude = locationAltitude;
        this.locationAccuracy = locationAccuracy;
        this.locationSpeed = locationSpeed;
        this.locationBearing = locationBearing;
        this.networkType = networkType;
        this.networkDetail = networkDetail;
        this.wifiRssi = wifiRssi;
        this.ssid = ssid;
        this.lac = lac;
        this.cid = cid;
        this.psc = psc;
        this.cdmaNetworkId = cdmaNetworkId;
        this.cdmaSystemId = cdmaSystemId;
        this.tac = tac;
        this.arfcn = arfcn;
        this.rsrp = rsrp;
        this.rsrq = rsrq;
        this.rssi = rssi;
        this.rssnr = rssnr;
        this.cqi = cqi;
        this.timingAdvance = timingAdvance;
        this.moduleVersion = moduleVersion;
        this.apkPackageName = apkPackageName;
        this.apkVersion = apkVersion;
        this.osVersion = osVersion;
        this.model = model;
    }

    /**
     * Returns false at the first differing field in declaration order, and true only after all 40
     * fields match.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RttMeasurementResult)) {
            return false;
        }
        RttMeasurementResult rttMeasurementResult = (RttMeasurementResult) obj;
        // Intrinsics.areEqual is null-safe: two nulls match, a null and a non-null do not, and
        // otherwise the left value's equals decides.
        if (!Intrinsics.areEqual(this.measurementId, rttMeasurementResult.measurementId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.operatorName, rttMeasurementResult.operatorName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.simOperatorName, rttMeasurementResult.simOperatorName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accessPointName, rttMeasurementResult.accessPointName)) {
            return false;
        }
        if (this.measureDate != rttMeasurementResult.measureDate) {
            return false;
        }
        if (this.executeResult != rttMeasurementResult.executeResult) {
            return false;
        }
        if (!Intrinsics.areEqual(this.foregroundApp, rttMeasurementResult.foregroundApp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sendPacketNum, rttMeasurementResult.sendPacketNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.receivePacketNum, rttMeasurementResult.receivePacketNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sendPacketDataSize, rttMeasurementResult.sendPacketDataSize)) {
            return false;
        }
        // The boxed Double and Float fields go through Double.equals and Float.equals. There NaN
        // matches NaN but 0.0 and -0.0 differ, so two results whose rttAvgMillis are both NaN are
        // still equal.
        if (!Intrinsics.areEqual(this.rttAvgMillis, rttMeasurementResult.rttAvgMillis)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.locationProvider, rttMeasurementResult.locationProvider)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.locationLat, rttMeasurementResult.locationLat)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.locationLon, rttMeasurementResult.locationLon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.locationAltitude, rttMeasurementResult.locationAltitude)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.locationAccuracy, rttMeasurementResult.locationAccuracy)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.locationSpeed, rttMeasurementResult.locationSpeed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.locationBearing, rttMeasurementResult.locationBearing)) {
            return false;
        }
        // Reference comparison is exact because each enum constant is a single instance; two null
        // values also compare equal here.
        if (this.networkType != rttMeasurementResult.networkType) {
            return false;
        }
        if (this.networkDetail != rttMeasurementResult.networkDetail) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wifiRssi, rttMeasurementResult.wifiRssi)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ssid, rttMeasurementResult.ssid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lac, rttMeasurementResult.lac)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cid, rttMeasurementResult.cid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.psc, rttMeasurementResult.psc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cdmaNetworkId, rttMeasurementResult.cdmaNetworkId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cdmaSystemId, rttMeasurementResult.cdmaSystemId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tac, rttMeasurementResult.tac)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.arfcn, rttMeasurementResult.arfcn)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rsrp, rttMeasurementResult.rsrp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rsrq, rttMeasurementResult.rsrq)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rssi, rttMeasurementResult.rssi)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rssnr, rttMeasurementResult.rssnr)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cqi, rttMeasurementResult.cqi)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timingAdvance, rttMeasurementResult.timingAdvance)) {
            return false;
        }
        if (this.moduleVersion != rttMeasurementResult.moduleVersion) {
            return false;
        }
        if (!Intrinsics.areEqual(this.apkPackageName, rttMeasurementResult.apkPackageName)) {
            return false;
        }
        if (this.apkVersion != rttMeasurementResult.apkVersion) {
            return false;
        }
        if (!Intrinsics.areEqual(this.osVersion, rttMeasurementResult.osVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.model, rttMeasurementResult.model)) {
            return false;
        }
        // Reached only when every one of the 40 comparisons above has matched.
        return true;
    }

    /**
     * Folds the fields in the same order as equals into one running result. Each nullable field
     * adds its hash, or 0 when null, and the sum is multiplied by 31 before the next field is
     * added.
     */
    public final int hashCode() {
        // The seed is the hash of measurementId.uuid times 31, so a null measurementId makes this
        // throw before any other field is read.
        int result = StringHasher.d(this.operatorName, this.measurementId.uuid.hashCode() * 31, 31);
        // Worked step: with a running result of 10, a null simOperatorName gives (10 + 0) * 31 =
        // 310, and a value hashing to 4 gives (10 + 4) * 31 = 434.
        result = (result + (this.simOperatorName == null ? 0 : this.simOperatorName.hashCode())) * 31;
        result = (result + (this.accessPointName == null ? 0 : this.accessPointName.hashCode())) * 31;
        result = DialogArgs.g(this.measureDate, result, 31);
        result = DialogArgs.f(this.executeResult, result, 31);
        result = (result + (this.foregroundApp == null ? 0 : this.foregroundApp.hashCode())) * 31;
        result = (result + (this.sendPacketNum == null ? 0 : this.sendPacketNum.hashCode())) * 31;
        result = (result + (this.receivePacketNum == null ? 0 : this.receivePacketNum.hashCode())) * 31;
        result = (result + (this.sendPacketDataSize == null ? 0 : this.sendPacketDataSize.hashCode())) * 31;
        result = (result + (this.rttAvgMillis == null ? 0 : this.rttAvgMillis.hashCode())) * 31;
        result = (result + (this.locationProvider == null ? 0 : this.locationProvider.hashCode())) * 31;
        result = (result + (this.locationLat == null ? 0 : this.locationLat.hashCode())) * 31;
        result = (result + (this.locationLon == null ? 0 : this.locationLon.hashCode())) * 31;
        result = (result + (this.locationAltitude == null ? 0 : this.locationAltitude.hashCode())) * 31;
        result = (result + (this.locationAccuracy == null ? 0 : this.locationAccuracy.hashCode())) * 31;
        result = (result + (this.locationSpeed == null ? 0 : this.locationSpeed.hashCode())) * 31;
        result = (result + (this.locationBearing == null ? 0 : this.locationBearing.hashCode())) * 31;
        // Enum hashCode is identity-based and can differ between JVM runs, so the whole result is
        // only stable within one process and should not be stored or compared across processes.
        result = (this.networkType.hashCode() + result) * 31;
        result = DialogArgs.f(this.networkDetail, result, 31);
        result = (result + (this.wifiRssi == null ? 0 : this.wifiRssi.hashCode())) * 31;
        result = (result + (this.ssid == null ? 0 : this.ssid.hashCode())) * 31;
        result = (result + (this.lac == null ? 0 : this.lac.hashCode())) * 31;
        result = (result + (this.cid == null ? 0 : this.cid.hashCode())) * 31;
        result = (result + (this.psc == null ? 0 : this.psc.hashCode())) * 31;
        result = (result + (this.cdmaNetworkId == null ? 0 : this.cdmaNetworkId.hashCode())) * 31;
        result = (result + (this.cdmaSystemId == null ? 0 : this.cdmaSystemId.hashCode())) * 31;
        result = (result + (this.tac == null ? 0 : this.tac.hashCode())) * 31;
        result = (result + (this.arfcn == null ? 0 : this.arfcn.hashCode())) * 31;
        result = (result + (this.rsrp == null ? 0 : this.rsrp.hashCode())) * 31;
        result = (result + (this.rsrq == null ? 0 : this.rsrq.hashCode())) * 31;
        result = (result + (this.rssi == null ? 0 : this.rssi.hashCode())) * 31;
        result = (result + (this.rssnr == null ? 0 : this.rssnr.hashCode())) * 31;
        result = (result + (this.cqi == null ? 0 : this.cqi.hashCode())) * 31;
        result = (result + (this.timingAdvance == null ? 0 : this.timingAdvance.hashCode())) * 31;
        result = DialogArgs.f(this.moduleVersion, result, 31);
        // apkPackageName and osVersion are passed with no null guard; this relies on the
        // constructor's checks.
        result = StringHasher.d(this.apkPackageName, result, 31);
        result = DialogArgs.f(this.apkVersion, result, 31);
        result = StringHasher.d(this.osVersion, result, 31);
        // model is added last with no trailing multiply by 31, so its hash enters at weight 1. For
        // example, a running result of 310 and a model hash of 7 give 317.
        return this.model.hashCode() + result;
    }

    /**
     * Builds RttMeasurementResult(field=value, ...) with every field in declaration order.
     * StringBuilder.append writes the text null for any null field, so absent readings show up as
     * null rather than being omitted.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("RttMeasurementResult(measurementId=");
        sb.append(this.measurementId);
        sb.append(", operatorName=");
        sb.append(this.operatorName);
        sb.append(", simOperatorName=");
        sb.append(this.simOperatorName);
        sb.append(", accessPointName=");
        sb.append(this.accessPointName);
        sb.append(", measureDate=");
        sb.append(this.measureDate);
        sb.append(", executeResult=");
        sb.append(this.executeResult);
        sb.append(", foregroundApp=");
        sb.append(this.foregroundApp);
        sb.append(", sendPacketNum=");
        sb.append(this.sendPacketNum);
        sb.append(", receivePacketNum=");
        sb.append(this.receivePacketNum);
        sb.append(", sendPacketDataSize=");
        sb.append(this.sendPacketDataSize);
        sb.append(", rttAvgMillis=");
        sb.append(this.rttAvgMillis);
        sb.append(", locationProvider=");
        sb.append(this.locationProvider);
        sb.append(", locationLat=");
        sb.append(this.locationLat);
        sb.append(", locationLon=");
        sb.append(this.locationLon);
        sb.append(", locationAltitude=");
        sb.append(this.locationAltitude);
        sb.append(", locationAccuracy=");
        sb.append(this.locationAccuracy);
        sb.append(", locationSpeed=");
        sb.append(this.locationSpeed);
        sb.append(", locationBearing=");
        sb.append(this.locationBearing);
        sb.append(", networkType=");
        sb.append(this.networkType);
        sb.append(", networkDetail=");
        sb.append(this.networkDetail);
        sb.append(", wifiRssi=");
        sb.append(this.wifiRssi);
        sb.append(", ssid=");
        sb.append(this.ssid);
        sb.append(", lac=");
        sb.append(this.lac);
        sb.append(", cid=");
        sb.append(this.cid);
        sb.append(", psc=");
        sb.append(this.psc);
        sb.append(", cdmaNetworkId=");
        sb.append(this.cdmaNetworkId);
        sb.append(", cdmaSystemId=");
        sb.append(this.cdmaSystemId);
        sb.append(", tac=");
        sb.append(this.tac);
        sb.append(", arfcn=");
        sb.append(this.arfcn);
        sb.append(", rsrp=");
        sb.append(this.rsrp);
        sb.append(", rsrq=");
        sb.append(this.rsrq);
        sb.append(", rssi=");
        sb.append(this.rssi);
        sb.append(", rssnr=");
        sb.append(this.rssnr);
        sb.append(", cqi=");
        sb.append(this.cqi);
        sb.append(", timingAdvance=");
        sb.append(this.timingAdvance);
        sb.append(", moduleVersion=");
        sb.append(this.moduleVersion);
        sb.append(", apkPackageName=");
        sb.append(this.apkPackageName);
        sb.append(", apkVersion=");
        sb.append(this.apkVersion);
        sb.append(", osVersion=");
        sb.append(this.osVersion);
        sb.append(", model=");
        // The model value and the closing ')' are handed to DialogArgs.o, and its result is the
        // returned string.
        return DialogArgs.o(sb, this.model, ')');
    }
}
