/*
 * Lazily creates one shared BitmapProcessor that wraps a BitmapConverter.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;

public abstract class ReaderProvider {
    public static BitmapProcessor instance;

    /**
     * Built on the first call with that call's context; later calls get the same instance, and
     * their context is ignored.
     */
    public static BitmapProcessor getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapProcessor(new BitmapConverter(context));
        }
        return instance;
    }
}
