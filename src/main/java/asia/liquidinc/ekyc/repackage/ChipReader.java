package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Reads for the face flows with the application context and reports to its LoadCallback.
 */
public final class ChipReader {
    public final Context context;
    public final LoadCallback callback;

    public ChipReader(Context context, LoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }
}
