/*
 * Finishes an activity, or starts one for a result with request code 510, then calls
 * overridePendingTransition(0, 0) so that no transition animation plays.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.content.Intent;

public abstract class ActivityTransitions {
    public static void finishWithoutAnimation(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    public static void startForResultWithoutAnimation(Activity activity, Intent intent) {
        activity.startActivityForResult(intent, 510);
        activity.overridePendingTransition(0, 0);
    }
}
