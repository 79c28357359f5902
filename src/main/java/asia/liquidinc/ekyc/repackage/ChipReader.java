package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * The chip reader a capture or face session starts with: the application context and the load
 * callback.
 */
public final class ChipReader {
    public final Context context;
    public final LoadCallback loadCallback;

    public ChipReader(Context context, LoadCallback loadCallback) {
        this.context = context;
        this.loadCallback = loadCallback;
    }
}
