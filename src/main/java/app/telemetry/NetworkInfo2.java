/*
 * Immutable record of mobile network and SIM state: an int network type plus nine nullable fields
 * covering override type, carrier id and its name, SIM country, operator codes and names, and
 * access point name. equals compares all ten fields in constructor order and treats two nulls as
 * equal, hashCode folds them in the same order with multiplier 31, and toString prints them under
 * the prefix "Network(". Nothing is checked at construction, so any combination is accepted,
 * including every nullable field left null.
 */
package app.telemetry;

import dialog.DialogArgs;
import text.StringHasher;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkInfo2 {
    public final String accessPointName;
    public final int networkType;
    public final String networkOperator;
    public final String networkOperatorName;
    /**
     * Boxed, so it can be null when no override value is given; null then hashes as 0.
     */
    public final Integer overrideNetworkType;
    public final String simCarrierIdName;
    public final String simCountryIso;
    public final String simOperator;
    public final String simOperatorName;
    public final Integer simCarrierId;

    public NetworkInfo2(int networkType, Integer overrideNetworkType, Integer simCarrierId, String simCarrierIdName, String simCountryIso, String networkOperator, String networkOperatorName, String simOperator, String simOperatorName, String accessPointName) {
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
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkInfo2)) {
            return false;
        }
        NetworkInfo2 other = (NetworkInfo2) obj;
        // The int network type is checked first; every other field goes through
        // Intrinsics.areEqual, which calls equals on non-null values.
        if (this.networkType != other.networkType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.overrideNetworkType, other.overrideNetworkType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.simCarrierId, other.simCarrierId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.simCarrierIdName, other.simCarrierIdName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.simCountryIso, other.simCountryIso)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.networkOperator, other.networkOperator)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.networkOperatorName, other.networkOperatorName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.simOperator, other.simOperator)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.simOperatorName, other.simOperatorName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accessPointName, other.accessPointName)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Starts the 31-multiplier fold from the network type; the two Integer fields and the two
        // strings after them each add their hash or 0 for null, followed by a multiply by 31.
        int iHashCode = Integer.hashCode(this.networkType) * 31;
        Integer num = this.overrideNetworkType;
        int iHashCode2 = (iHashCode + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.simCarrierId;
        int iHashCode3 = (iHashCode2 + (num2 == null ? 0 : num2.hashCode())) * 31;
        String simCarrierIdName = this.simCarrierIdName;
        int iHashCode4 = (iHashCode3 + (simCarrierIdName == null ? 0 : simCarrierIdName.hashCode())) * 31;
        String simCountryIso = this.simCountryIso;
        int iHashCode5 = (iHashCode4 + (simCountryIso == null ? 0 : simCountryIso.hashCode())) * 31;
        // The four operator strings go through nested StringHasher.combine calls with multiplier
        // 31, innermost first, so networkOperator is folded in before networkOperatorName, then
        // simOperator, then simOperatorName; changing the nesting changes every hash value.
        int iCombine = StringHasher.combine(this.simOperatorName, StringHasher.combine(this.simOperator, StringHasher.combine(this.networkOperatorName, StringHasher.combine(this.networkOperator, iHashCode5, 31), 31), 31), 31);
        String accessPointName = this.accessPointName;
        // accessPointName ends the fold, adding 0 when null and with no trailing multiply.
        return iCombine + (accessPointName != null ? accessPointName.hashCode() : 0);
    }

    public String toString() {
        // The builder, the last value and the closing parenthesis are handed to
        // DialogArgs.closeToString.
        return DialogArgs.closeToString(new StringBuilder("Network(networkType=").append(this.networkType).append(", overrideNetworkType=").append(this.overrideNetworkType).append(", simCarrierId=").append(this.simCarrierId).append(", simCarrierIdName=").append(this.simCarrierIdName).append(", simCountryIso=").append(this.simCountryIso).append(", networkOperator=").append(this.networkOperator).append(", networkOperatorName=").append(this.networkOperatorName).append(", simOperator=").append(this.simOperator).append(", simOperatorName=").append(this.simOperatorName).append(", accessPointName="), this.accessPointName, ')');
    }
}
