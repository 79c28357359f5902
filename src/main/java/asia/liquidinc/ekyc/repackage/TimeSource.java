/*
 * Gives milliseconds since boot, counting deep sleep and unaffected by wall-clock changes.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.SystemClock;

/**
 * The capture's clock.
 */
public final class TimeSource {
    public final long now() {
        return SystemClock.elapsedRealtime();
    }
}
