package app.call;

import android.content.Context;

import java.util.List;

import api.ConnectType;
import api.ResultListener;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * Result listener of an update started for the first account of a list. Kind 7 is the periodic
 * widget auto update: when an account's update ends, with success or error, the next account of
 * the list is updated the same way, until the list is done. The update service refreshes the
 * widgets for each account itself.
 */
public final class CallContext implements ResultListener {
    public final Context context;
    public final int kind;
    public final List<AccountStorage> accounts;

    /** Index of the account whose update runs now. */
    public int index;

    public CallContext(Context context, int kind, List<AccountStorage> accounts) {
        this.context = context;
        this.kind = kind;
        this.accounts = accounts;
    }

    @Override
    public void onSuccess(AccountStorage result) {
        next();
    }

    @Override
    public void onError(int status, AccountStorage result) {
        next();
    }

    private void next() {
        if (kind != 7) {
            return;
        }
        index++;
        if (accounts == null || index >= accounts.size()) {
            return;
        }
        ((MyDocomoApplication) context.getApplicationContext()).getServiceManager()
                .startUpdate(accounts.get(index), ConnectType.CONNECT_GET_DATA_WIDGET, false, false, this,
                        "manual_widgetL", false);
    }
}
