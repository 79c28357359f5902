package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Signals capture timeouts, on the application context (SignalTaskProvider keeps one).
 */
public final class SignalTask {
    public final Context context;

    public SignalTask(Context context) {
        this.context = context;
    }
}
