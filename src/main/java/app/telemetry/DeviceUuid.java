/*
 * Wraps a UUID as an identifier whose equality, hash and string form all come from the wrapped
 * UUID, so it prints as the plain UUID text with no class prefix.
 */
package app.telemetry;

import kotlin.jvm.internal.Intrinsics;
import java.util.UUID;

public final class DeviceUuid {
    public final UUID uuid;

    public DeviceUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceUuid)) {
            return false;
        }
        DeviceUuid other = (DeviceUuid) obj;
        if (!Intrinsics.areEqual(this.uuid, other.uuid)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.uuid.hashCode();
    }

    public String toString() {
        String string = this.uuid.toString();
        // Kotlin null guard on the UUID text; hashCode likewise requires a non-null uuid.
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
}
