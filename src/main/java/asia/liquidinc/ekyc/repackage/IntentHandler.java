/*
 * Consumer of an Intent, with the same shape as IntentCallback.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Intent;

public interface IntentHandler {

    void accept(Intent intent);
}
