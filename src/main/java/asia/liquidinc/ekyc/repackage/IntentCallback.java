/*
 * Single-method callback that receives an Intent to act on.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Intent;

public interface IntentCallback {
    void accept(Intent intent);
}
