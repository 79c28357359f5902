package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

/**
 * Static slot for the read-position activity; ChipReadPositionDetectionActivity clears it when it
 * finishes.
 */
public final class ActivityHolder {
    public static Activity activity;

    private ActivityHolder() {
    }
}
