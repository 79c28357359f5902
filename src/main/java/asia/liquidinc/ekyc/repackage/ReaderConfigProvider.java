/*
 * Wraps the given context in a new ReaderConfig on every call.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;

public abstract class ReaderConfigProvider {
    public static ReaderConfig create(Context context) {
        return new ReaderConfig(context);
    }
}
