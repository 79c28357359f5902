/*
 * Records one packet entry for a device: its packetIndex, an int dataHashCode, sentTimeNanos, a
 * nullable receivedTimeNanos and createdAt. The constructor stores all six values unchecked, and
 * equals, hashCode and toString walk them in that same order.
 */
package app.network.metrics;

import app.telemetry.DeviceUuid;
import kotlin.jvm.internal.Intrinsics;

public final class TransceivedPacket {
    public final DeviceUuid mid;
    public final int packetIndex;
    public final int dataHashCode;
    public final long sentTimeNanos;
    /**
     * The only boxed, nullable field here. equals treats two nulls as equal, and hashCode maps
     * null to 0, the same as 0L, which equals still tells apart.
     */
    public final Long receivedTimeNanos;
    public final long createdAt;

    public TransceivedPacket(
            final DeviceUuid mid,
            final int packetIndex,
            final int dataHashCode,
            final long sentTimeNanos,
            final Long receivedTimeNanos,
            final long createdAt
    ) {
        this.mid = mid;
        this.packetIndex = packetIndex;
        this.dataHashCode = dataHashCode;
        this.sentTimeNanos = sentTimeNanos;
        this.receivedTimeNanos = receivedTimeNanos;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TransceivedPacket)) {
            return false;
        }
        TransceivedPacket o1 = (TransceivedPacket) other;
        DeviceUuid mid1 = o1.mid;
        if (!Intrinsics.areEqual(mid, mid1)) {
            return false;
        }
        if (packetIndex != o1.packetIndex) {
            return false;
        }
        if (dataHashCode != o1.dataHashCode) {
            return false;
        }
        if (sentTimeNanos != o1.sentTimeNanos) {
            return false;
        }
        if (!Intrinsics.areEqual(receivedTimeNanos, o1.receivedTimeNanos)) {
            return false;
        }
        if (createdAt != o1.createdAt) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // mid.hashCode() is called with no null guard, so hashCode needs a non-null mid. The rest
        // folds as 31 * result + fieldHash, for example 31 * 10 + 3 = 313.
        int result = mid.hashCode();
        result = 31 * result + packetIndex;
        result = 31 * result + dataHashCode;
        result = 31 * result + Long.hashCode(sentTimeNanos);
        result = 31 * result + (receivedTimeNanos != null ? receivedTimeNanos.hashCode() : 0);
        result = 31 * result + Long.hashCode(createdAt);
        return result;
    }

    @Override
    public final String toString() {
        // Prints TransceivedPacket(mid=..., packetIndex=..., ...), and a null receivedTimeNanos
        // prints as null.
        final StringBuilder sb = new StringBuilder("TransceivedPacket(");
        sb.append("mid=").append(mid).append(", ");
        sb.append("packetIndex=").append(packetIndex).append(", ");
        sb.append("dataHashCode=").append(dataHashCode).append(", ");
        sb.append("sentTimeNanos=").append(sentTimeNanos).append(", ");
        sb.append("receivedTimeNanos=").append(receivedTimeNanos).append(", ");
        sb.append("createdAt=").append(createdAt).append(')');
        return sb.toString();
    }
}
