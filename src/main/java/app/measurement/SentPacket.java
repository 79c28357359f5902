/*
 * Value record of one sent datagram: a hash of its data and its send time in nanoseconds. equals,
 * hashCode and toString all use both fields, so two entries are equal only when both the hash and
 * the time match.
 */
package app.measurement;

public final class SentPacket {
    public final int dataHashCode;
    public final long sentTimeNanos;

    /**
     * Arguments come time first, then hash, which is the reverse of the field and toString order.
     */
    public SentPacket(long sentTimeNanos, int dataHashCode) {
        this.dataHashCode = dataHashCode;
        this.sentTimeNanos = sentTimeNanos;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SentPacket)) {
            return false;
        }
        SentPacket sentPacket = (SentPacket) obj;
        if (this.dataHashCode != sentPacket.dataHashCode) {
            return false;
        }
        return this.sentTimeNanos == sentPacket.sentTimeNanos;
    }

    @Override
    public final int hashCode() {
        // Example: a time of 5 and a hash of 2 give 5 + 2 * 31 = 67.
        return Long.hashCode(this.sentTimeNanos) + (Integer.hashCode(this.dataHashCode) * 31);
    }

    @Override
    public final String toString() {
        return "SentPacket(dataHashCode=" + this.dataHashCode + ", sentTimeNanos=" + this.sentTimeNanos + ')';
    }
}
