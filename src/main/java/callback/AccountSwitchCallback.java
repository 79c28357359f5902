package callback;

import android.content.Intent;

import app.ui.AuthTask2;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.service.UpdateService;

/**
 * The older push registration's hand-over. authTask is the app.ui.AuthTask2 of the update service's
 * registration step (its UpdateService role), which a failed pass is reported to; prefs the
 * AppPreferences the token task stores the new registration id in before calling onAccountSwitch.
 */
public final class AccountSwitchCallback {
    public final Object authTask;
    public final Object prefs;

    public AccountSwitchCallback(Object authTask, Object prefs) {
        this.authTask = authTask;
        this.prefs = prefs;
    }

    /** With the new registration id stored, the update service runs its registration step again. */
    public void onAccountSwitch(String registrationId, String accountName, AccountStorage account, boolean isInitialLoad) {
        AuthTask2 task = (AuthTask2) authTask;
        UpdateService service = (UpdateService) task.target;
        Intent intent = new Intent(service, UpdateService.class);
        intent.setAction((String) task.key);
        service.startService(intent);
    }
}
