package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Work a screen runs on the UI thread once it has a context.
 */
public interface ContextTask {
    void run(Context context);
}
