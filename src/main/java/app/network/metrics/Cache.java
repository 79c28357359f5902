/*
 * Immutable key, value and creation time triple with value equality over all three fields and a
 * text form that prints them. The constructor rejects a null key or value, which is why hashCode
 * can call key.hashCode() without a null branch.
 */
package app.network.metrics;

import kotlin.jvm.internal.Intrinsics;
import text.StringHasher;

public final class Cache {
    public final String key;
    public final String value;
    public final long createdAt;

    public Cache(String key, String value, long createdAt) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        this.key = key;
        this.value = value;
        this.createdAt = createdAt;
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Cache)) {
            return false;
        }
        final var i = (Cache) obj;
        if (!Intrinsics.areEqual(this.key, i.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, i.value)) {
            return false;
        }
        if (this.createdAt != i.createdAt) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.key.hashCode() * 31;
        result = StringHasher.mixHash(this.value, result, 31);
        // Long.hashCode XORs the high and low 32 bits, so a createdAt of 0x100000001 adds 1 ^ 1 =
        // 0 to the result.
        return Long.hashCode(this.createdAt) + result;
    }

    @Override
    public final String toString() {
        return "Cache(key=" + this.key + ", value=" + this.value +
            ", createdAt=" + this.createdAt + ")";
    }
}
