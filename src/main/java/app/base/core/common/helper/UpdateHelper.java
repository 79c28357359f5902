package app.base.core.common.helper;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import api.ConnectType;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import lib.app.core.common.session.AppSession;

/** Starts data updates of chosen accounts from the old account screens. */
public final class UpdateHelper {
    private UpdateHelper() {
    }

    /** One account to update. */
    public static final class UpdateTarget {
        public final AccountStorage account;

        public UpdateTarget(AccountStorage account) {
            this.account = account;
        }
    }

    /**
     * Runs a data update (ConnectType.CONNECT_GET_DATA) of the targets' accounts in the background
     * through the app's session; updateKind is handed on as the run's update type. Nothing on the
     * screen waits for it.
     */
    public static void requestUpdate(Context context, int updateKind, ArrayList<UpdateTarget> targets) {
        List<AccountStorage> accounts = new ArrayList<>();
        for (UpdateTarget target : targets) {
            if (target != null && target.account != null) {
                accounts.add(target.account);
            }
        }
        if (accounts.isEmpty()) {
            return;
        }
        AppSession.getInstance(context).connect(false, accounts, ConnectType.CONNECT_GET_DATA, false, false,
                null, String.valueOf(updateKind));
    }
}
