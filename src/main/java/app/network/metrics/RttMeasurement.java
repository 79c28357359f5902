/*
 * Immutable record of one round-trip-time measurement run for a device: its outcome, the packet
 * settings used, any error text, when it was measured and when the record was created. No
 * constructor argument is checked, yet hashCode dereferences mid.uuid and result, so both must be
 * non-null before the object is hashed. equals, hashCode and toString cover all eight fields in
 * declaration order.
 */
package app.network.metrics;

import kotlin.jvm.internal.Intrinsics;
import dialog.DialogArgs;
import app.telemetry.DeviceUuid;

/** RTT測定 */
public final class RttMeasurement {
    /**
     * Unlike most classes here, mid is not null-checked; equals copes with a null mid but hashCode
     * does not.
     */
    public final DeviceUuid mid;

    /** 測定結果のステータスコード */
    public final MeasurementResult result;

    /** 1パケットの送信バイト数 */
    public final Integer packetByteSize;

    /** 1リクエストあたりの送信パケット数 */
    public final Integer packetSendCount;

    /** 1パケットごとに応答を待つ時間 */
    public final Long packetWaitTimeMillis;

    /** エラー内容 */
    public final String error;

    /** 測定が行われた時刻 */
    public final long measuredAt;

    /** 作成日時 */
    public final long createdAt;

    public RttMeasurement(DeviceUuid mid, MeasurementResult result, Integer packetByteSize,
        Integer packetSendCount, Long packetWaitTimeMillis, String error, long measuredAt,
        long createdAt) {
        this.mid = mid;
        this.result = result;
        this.packetByteSize = packetByteSize;
        this.packetSendCount = packetSendCount;
        this.packetWaitTimeMillis = packetWaitTimeMillis;
        this.error = error;
        this.measuredAt = measuredAt;
        this.createdAt = createdAt;
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RttMeasurement)) {
            return false;
        }
        final var i = (RttMeasurement) obj;
        if (!Intrinsics.areEqual(this.mid, i.mid)) {
            return false;
        }
        // MeasurementResult constants are singletons, so reference comparison is enough.
        if (this.result != i.result) {
            return false;
        }
        // The packet settings are boxed and may be null; areEqual compares their values, not their
        // references.
        if (!Intrinsics.areEqual(this.packetByteSize, i.packetByteSize)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packetSendCount, i.packetSendCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packetWaitTimeMillis, i.packetWaitTimeMillis)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, i.error)) {
            return false;
        }
        // measuredAt and createdAt are compared separately, so two records of the same run created
        // at different times are unequal.
        if (this.measuredAt != i.measuredAt) {
            return false;
        }
        if (this.createdAt != i.createdAt) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.mid.uuid.hashCode() * 31;
        result = (this.result.hashCode() + result) * 31;
        result = (result + (this.packetByteSize == null ? 0 : this.packetByteSize.hashCode())) * 31;
        result = (result + (this.packetSendCount == null ? 0 : this.packetSendCount.hashCode())) * 31;
        // Null settings and a null error each add 0 before the multiply by 31.
        result =
            (result + (this.packetWaitTimeMillis == null ? 0 : this.packetWaitTimeMillis.hashCode())) * 31;
        result = (result + (this.error == null ? 0 : this.error.hashCode())) * 31;
        // measuredAt goes through DialogArgs.mixLongHash along with the running result and 31, and
        // createdAt is then added without a multiply.
        result = DialogArgs.mixLongHash(this.measuredAt, result, 31);
        return Long.hashCode(this.createdAt) + result;
    }


    @Override
    public final String toString() {
        return "RttMeasurement(mid=" + this.mid + ", result=" + this.result +
            ", packetByteSize=" + this.packetByteSize +
            ", packetSendCount=" + this.packetSendCount +
            ", packetWaitTimeMillis=" + this.packetWaitTimeMillis +
            ", error=" + this.error +
            ", measuredAt=" + this.measuredAt +
            ", createdAt=" + this.createdAt + ")";
    }
}
