package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

/**
 * Finishes a screen once its result is recorded (kind 1 after success, 2 after an error), on
 * the thread it is run on.
 */
public final class ActivityFinisher implements Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityFinisher(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public static void finish(Activity activity) {
        activity.finish();
    }

    @Override
    public final void run() {
        activity.setResult(kind == 1 ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish(activity);
    }
}
