/*
 * Holds a payload and at most one pending ResultListener4. runPendingOnActivity posts that
 * callback to the activity's UI thread, while deliverTo hands the payload straight to a given
 * callback.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import app.dispatch3.TaskRunner;

public final class AppInitializer {

  public Object payload;
  public ResultListener4 pendingCallback;

  public final void runPendingOnActivity(Activity activity) {
    ResultListener4 callback = pendingCallback;
    if (callback == null) return;
    // Cleared before posting, so a second call finds nothing pending and returns.
    pendingCallback = null;
    activity.runOnUiThread(new TaskRunner(this,14,callback));

  }

  public final void deliverTo(ResultListener4 callback) {
    callback.onResultReceived(payload);
  }
}
