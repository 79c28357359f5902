package jp.co.ixvano.mydocomo.activity;

import java.util.HashMap;
import java.util.Map;

import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.service.UpdateService;

import org.robolectric.Robolectric;

/**
 * An account stored as the update service stores a newly signed-in one: saveAccountInfo inserts
 * it into the accounts table and writes the user data file from the responses fetched so far.
 */
final class StoredAccount {
    private StoredAccount() {
    }

    static AccountStorage store(MyDocomoApplication app, String dAccountId, Map<String, Object> userData) {
        return store(app, dAccountId, userData, null);
    }

    /** pointJson: the points API's answer, as the points request leaves it in the contract store's profile. */
    static AccountStorage store(MyDocomoApplication app, String dAccountId, Map<String, Object> userData, String pointJson) {
        // The device's key (keystore stand-in), set up as the launch's key step does with no account.
        if (AccountManager.getInstance(app).getAccountsCopy().isEmpty()) {
            androidkeystore.AndroidKeyStoreStandIn.install();
            app.initialize(null);
            app.keyManager.prepareAndStore(null);
            app.getSettings().setCryptKeyUpdated();
        }
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        AccountStorage account = new AccountStorage(app);
        account.setCookieText(dAccountId);
        service.setAccount(account);
        service.getCache().responses = new HashMap<>(userData);
        service.getSoContractStore().profile.dPointJson = pointJson;
        service.saveAccountInfo("", true);
        return account;
    }
}
