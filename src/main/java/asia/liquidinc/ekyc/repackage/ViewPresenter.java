package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Something a screen shows when given a context (ShowMessageTask runs it with the activity).
 */
public interface ViewPresenter {
    void showMessage(Context context);
}
