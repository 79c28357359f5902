/*
 * Stands in for the measurement library's screen-parameter helper (Firebase measurement
 * internals): puts the session id into an event's parameters.
 */
package libinternal.measurement;

import android.os.Bundle;

public final class BundleSender {
    private BundleSender() {}

    /** Adds "_sid" unless the bundle has one and overwrite is false. */
    public static void sendBundle(Long sessionId, Bundle bundle, boolean overwrite) {
        if (sessionId == null) {
            return;
        }
        if (overwrite || !bundle.containsKey("_sid")) {
            bundle.putLong("_sid", sessionId);
        }
    }
}
