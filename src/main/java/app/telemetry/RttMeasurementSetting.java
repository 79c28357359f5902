/*
 * Immutable parameters for an Rtt measurement run: packet byte size, send count and wait time in
 * milliseconds, with the port and address held as RedactableValue. Because RedactableValue keeps
 * Object's equals and hashCode, two settings are equal only when they share the very same port and
 * address instances, not merely equal contents. toString relies on RedactableValue.toString, so a
 * kind-0 port or address prints as <HIDDEN>.
 */
package app.telemetry;

import dialog.DialogArgs;
import kotlin.jvm.internal.Intrinsics;

public final class RttMeasurementSetting {
    public final RedactableValue address;
    public final int packetByteSize;
    public final int packetSendCount;
    public final long packetWaitTimeMillis;
    public final RedactableValue port;

    public RttMeasurementSetting(int packetByteSize, int packetSendCount, long packetWaitTimeMillis, RedactableValue port, RedactableValue address) {
        this.packetByteSize = packetByteSize;
        this.packetSendCount = packetSendCount;
        this.packetWaitTimeMillis = packetWaitTimeMillis;
        this.port = port;
        this.address = address;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RttMeasurementSetting)) {
            return false;
        }
        RttMeasurementSetting other = (RttMeasurementSetting) obj;
        if (this.packetByteSize != other.packetByteSize) {
            return false;
        }
        if (this.packetSendCount != other.packetSendCount) {
            return false;
        }
        if (this.packetWaitTimeMillis != other.packetWaitTimeMillis) {
            return false;
        }
        // Intrinsics.areEqual reaches RedactableValue's inherited identity equals here, so
        // separately built port wrappers never match.
        if (!Intrinsics.areEqual(this.port, other.port)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, other.address)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the three numbers with multiplier 31, then adds the port and address identity
        // hashes; both must be non-null or this throws NullPointerException.
        int result = Integer.hashCode(this.packetByteSize) * 31;
        result = DialogArgs.combineInt(this.packetSendCount, result, 31);
        result = DialogArgs.combineLong(this.packetWaitTimeMillis, result, 31);
        result = (this.port.hashCode() + result) * 31;
        return this.address.hashCode() + result;
    }

    public String toString() {
        return "RttMeasurementSetting(packetByteSize=" + this.packetByteSize + ", packetSendCount=" + this.packetSendCount + ", packetWaitTimeMillis=" + this.packetWaitTimeMillis + ", port=" + this.port + ", address=" + this.address + ")";
    }
}
