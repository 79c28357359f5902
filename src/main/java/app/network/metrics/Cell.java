/*
 * Immutable snapshot of one radio cell seen by a device: its index, radio technology, registration
 * and connection state, operator names, optional per-technology identifiers, band list and two
 * timestamps. All twenty-six fields take part in equals, hashCode and toString in declaration
 * order, so a new field has to be added to the constructor and to all three methods to keep equal
 * objects hashing alike. Boxed fields use null for a value that was not supplied; equals counts
 * two nulls as equal and hashCode maps null to 0. Only mid is checked non-null when the object is
 * built.
 */
package app.network.metrics;

import kotlin.jvm.internal.Intrinsics;
import dialog.DialogArgs;
import java.util.List;
import app.telemetry.DeviceUuid;

public final class Cell {
    public final DeviceUuid mid;
    public final int cellIndex;

    public final NetworkType cellType;
    public final boolean isRegistered;

    public final int cellConnectionStatus;

    /**
     * timestampMillis is kept apart from createdAt, and two cells that differ only in either value
     * are not equal.
     */
    public final long timestampMillis;

    public final String operatorAlphaLong;
    public final String operatorAlphaShort;

    /**
     * The identifiers from here on are boxed so they can be null; equals compares them with
     * Intrinsics.areEqual, since != on Integer or Long would compare object references rather than
     * values.
     */
    public final Integer arfcn;

    public final Integer areaCode;
    public final Integer pci;
    public final Integer bsic;

    public final Integer baseStationId;
    public final Integer baseStationLatitude;
    public final Integer baseStationLongitude;
    public final Integer networkId;
    public final Integer systemId;

    public final Integer psc;
    public final Integer cpid;
    public final Integer bandWidth;
    public final Long cid;
    public final String mcc;
    public final String mnc;
    public final String mobileNetworkOperator;

    /**
     * bands is a raw List compared with List.equals, which checks elements in order, so the same
     * bands listed in another order make two cells unequal.
     */
    public final List bands;
    public final long createdAt;

    public Cell(DeviceUuid deviceUuid, int cellIndex, NetworkType cellType, boolean isRegistered,
        int cellConnectionStatus, long timestampMillis, String operatorAlphaLong, String operatorAlphaShort,
        Integer arfcn, Integer areaCode, Integer pci, Integer bsic, Integer baseStationId,
        Integer baseStationLatitude, Integer baseStationLongitude, Integer networkId, Integer systemId,
        Integer psc, Integer cpid, Integer bandWidth, Long cid, String mcc, String mnc,
        String mobileNetworkOperator, List bands, long createdAt) {
        // The message names the field mid although the parameter is deviceUuid; no other argument
        // is checked, so any other reference may be null here.
        Intrinsics.checkNotNullParameter(deviceUuid, "mid");
        this.mid = deviceUuid;
        this.cellIndex = cellIndex;
        this.cellType = cellType;
        this.isRegistered = isRegistered;
        this.cellConnectionStatus = cellConnectionStatus;
        this.timestampMillis = timestampMillis;
        this.operatorAlphaLong = operatorAlphaLong;
        this.operatorAlphaShort = operatorAlphaShort;
        this.arfcn = arfcn;
        this.areaCode = areaCode;
        this.pci = pci;
        this.bsic = bsic;
        this.baseStationId = baseStationId;
        this.baseStationLatitude = baseStationLatitude;
        this.baseStationLongitude = baseStationLongitude;
        this.networkId = networkId;
        this.systemId = systemId;
        this.psc = psc;
        this.cpid = cpid;
        this.bandWidth = bandWidth;
        this.cid = cid;
        this.mcc = mcc;
        this.mnc = mnc;
        this.mobileNetworkOperator = mobileNetworkOperator;
        this.bands = bands;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without reaching the field
        // checks.
        if (!(obj instanceof Cell)) {
            return false;
        }
        final var i = (Cell) obj;
        if (!Intrinsics.areEqual(this.mid, i.mid)) {
            return false;
        }
        if (this.cellIndex != i.cellIndex) {
            return false;
        }
        // Enum constants are singletons, so reference comparison is enough for cellType.
        if (this.cellType != i.cellType) {
            return false;
        }
        if (this.isRegistered != i.isRegistered) {
            return false;
        }
        if (this.cellConnectionStatus != i.cellConnectionStatus) {
            return false;
        }
        // Primitive long fields are compared directly with !=, with no boxing.
        if (this.timestampMillis != i.timestampMillis) {
            return false;
        }
        // Operator names may be null; areEqual treats two nulls as equal and a null and any string
        // as different.
        if (!Intrinsics.areEqual(this.operatorAlphaLong, i.operatorAlphaLong)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.operatorAlphaShort, i.operatorAlphaShort)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.arfcn, i.arfcn)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.areaCode, i.areaCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pci, i.pci)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bsic, i.bsic)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.baseStationId, i.baseStationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.baseStationLatitude, i.baseStationLatitude)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.baseStationLongitude, i.baseStationLongitude)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.networkId, i.networkId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.systemId, i.systemId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.psc, i.psc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cpid, i.cpid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bandWidth, i.bandWidth)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cid, i.cid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mcc, i.mcc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mnc, i.mnc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mobileNetworkOperator, i.mobileNetworkOperator)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bands, i.bands)) {
            return false;
        }
        if (this.createdAt != i.createdAt) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes mid.uuid rather than mid itself; mid is non-null by construction, and uuid must
        // be non-null for this call to succeed.
        int result = this.mid.uuid.hashCode() * 31;
        result = DialogArgs.mixIntHash(this.cellIndex, result, 31);
        // cellType is dereferenced without a null branch, so hashing needs a non-null cellType
        // even though the constructor accepts null; the same holds for bands further down.
        result = (this.cellType.hashCode() + result) * 31;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so flipping isRegistered
        // changes the sum by 6 before the multiply by 31.
        result = (Boolean.hashCode(this.isRegistered) + result) * 31;
        result = DialogArgs.mixIntHash(this.cellConnectionStatus, result, 31);
        result = DialogArgs.mixLongHash(this.timestampMillis, result, 31);
        // Each nullable field follows the same step: add its hash, or 0 for null, then multiply by
        // 31. With a running result of 10 and a null operatorAlphaLong this gives (10 + 0) * 31 =
        // 310.
        result = (result + (this.operatorAlphaLong == null ? 0 : this.operatorAlphaLong.hashCode())) * 31;
        result = (result + (this.operatorAlphaShort == null ? 0 : this.operatorAlphaShort.hashCode())) * 31;

        result = (result + (this.arfcn == null ? 0 : this.arfcn.hashCode())) * 31;

        result = (result + (this.areaCode == null ? 0 : this.areaCode.hashCode())) * 31;
        result = (result + (this.pci == null ? 0 : this.pci.hashCode())) * 31;
        result = (result + (this.bsic == null ? 0 : this.bsic.hashCode())) * 31;

        result = (result + (this.baseStationId == null ? 0 : this.baseStationId.hashCode())) * 31;
        result = (result + (this.baseStationLatitude == null ? 0 : this.baseStationLatitude.hashCode())) * 31;
        result = (result + (this.baseStationLongitude == null ? 0 : this.baseStationLongitude.hashCode())) * 31;
        result = (result + (this.networkId == null ? 0 : this.networkId.hashCode())) * 31;
        result = (result + (this.systemId == null ? 0 : this.systemId.hashCode())) * 31;

        result = (result + (this.psc == null ? 0 : this.psc.hashCode())) * 31;
        result = (result + (this.cpid == null ? 0 : this.cpid.hashCode())) * 31;
        result = (result + (this.bandWidth == null ? 0 : this.bandWidth.hashCode())) * 31;
        result = (result + (this.cid == null ? 0 : this.cid.hashCode())) * 31;
        result = (result + (this.mcc == null ? 0 : this.mcc.hashCode())) * 31;
        result = (result + (this.mnc == null ? 0 : this.mnc.hashCode())) * 31;
        result = (result + (this.mobileNetworkOperator == null ? 0 : this.mobileNetworkOperator.hashCode())) * 31;

        // List.hashCode combines element hashes in order, matching the ordered comparison in
        // equals.
        result = (this.bands.hashCode() + result) * 31;
        // createdAt is added last without a further multiply, so it only offsets the final sum.
        return Long.hashCode(this.createdAt) + result;
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order; mid appears through DeviceUuid's own toString
        // and bands through List.toString.
        return "Cell(mid=" + this.mid + ", cellIndex=" + this.cellIndex +
            ", cellType=" + this.cellType +
            ", isRegistered=" + this.isRegistered +
            ", cellConnectionStatus=" + this.cellConnectionStatus +
            ", timestampMillis=" + this.timestampMillis +
            ", operatorAlphaLong=" + this.operatorAlphaLong +
            ", operatorAlphaShort=" + this.operatorAlphaShort +
            ", arfcn=" + this.arfcn +
            ", areaCode=" + this.areaCode +
            ", pci=" + this.pci +
            ", bsic=" + this.bsic +
            ", baseStationId=" + this.baseStationId +
            ", baseStationLatitude=" + this.baseStationLatitude +
            ", baseStationLongitude=" + this.baseStationLongitude +
            ", networkId=" + this.networkId +
            ", systemId=" + this.systemId +
            ", psc=" + this.psc +
            ", cpid=" + this.cpid +
            ", bandWidth=" + this.bandWidth +
            ", cid=" + this.cid +
            ", mcc=" + this.mcc +
            ", mnc=" + this.mnc +
            ", mobileNetworkOperator=" + this.mobileNetworkOperator +
            ", bands=" + this.bands +
            ", createdAt=" + this.createdAt + ")";
    }
}
