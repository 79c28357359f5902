/*
 * Immutable record of one packet: an int dataHashCode, a required long sentTimeNanos and a
 * nullable Long receivedTimeNanos. Unlike the signal classes it implements no interface. equals
 * compares all three fields, and hashCode combines them in the same order.
 */
package app.telemetry;

import kotlin.jvm.internal.Intrinsics;
import dialog.DialogArgs;

public final class TransceivedPacket {
    public final int dataHashCode;
    public final long sentTimeNanos;
    /**
     * Boxed Long, so it may be null. equals matches two nulls, and hashCode counts null as 0.
     */
    public final Long receivedTimeNanos;

    /**
     * The two leading arguments are primitives and cannot be null; only receivedTimeNanos accepts
     * null.
     */
    public TransceivedPacket(int dataHashCode, long sentTimeNanos, Long receivedTimeNanos) {
        this.dataHashCode = dataHashCode;
        this.sentTimeNanos = sentTimeNanos;
        this.receivedTimeNanos = receivedTimeNanos;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TransceivedPacket)) {
            return false;
        }
        TransceivedPacket transceivedPacket = (TransceivedPacket) other;
        if (this.dataHashCode != transceivedPacket.dataHashCode) {
            return false;
        }
        // Both timestamps are primitive long, so this is a plain numeric comparison with no
        // boxing.
        if (this.sentTimeNanos != transceivedPacket.sentTimeNanos) {
            return false;
        }
        // areEqual treats a null and a non-null receivedTimeNanos as different packets.
        return Intrinsics.areEqual(this.receivedTimeNanos, transceivedPacket.receivedTimeNanos);
    }

    @Override
    public int hashCode() {
        // dataHashCode times 31 seeds DialogArgs.hashLong together with sentTimeNanos, and
        // receivedTimeNanos is added afterwards with no further multiply.
        return DialogArgs.hashLong(this.sentTimeNanos, Integer.hashCode(this.dataHashCode) * 31, 31) + (this.receivedTimeNanos == null ? 0 : this.receivedTimeNanos.hashCode());
    }

    @Override
    public String toString() {
        return "TransceivedPacket(dataHashCode=" + this.dataHashCode + ", sentTimeNanos=" + this.sentTimeNanos + ", receivedTimeNanos=" + this.receivedTimeNanos + ")";
    }
}
