package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Reader settings of an online capture, on the application context.
 */
public final class ReaderConfig {
    public final Context context;

    public ReaderConfig(Context context) {
        this.context = context;
    }
}
