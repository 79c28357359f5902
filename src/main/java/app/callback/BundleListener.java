/*
 * Callback contract that receives a string together with an Android Bundle.
 */
package app.callback;

import android.os.Bundle;

public interface BundleListener {
    public void onBundle(String str, Bundle bundle);
}
