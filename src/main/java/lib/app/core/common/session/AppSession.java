package lib.app.core.common.session;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import api.ConnectType;
import api.ResultListener;
import api.UpdateManager;
import app.autoupdate.WidgetAutoUpdateHelper;
import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.service.UpdateService;

/**
 * The screens' connection session: runs one request (ConnectType) for a list of accounts through
 * the UpdateManager, one account after the other, and reports each account's result to the
 * request's callback, the count done so far to the progress callbacks, and the end of the run
 * to the callback and the screen's listener. One run at a time; a new run replaces the callback
 * of the one before.
 */
public final class AppSession {

    /** Result code of an account whose request succeeded (UpdateManager's status). */
    public static final int RESULT_SUCCESS = 20000;

    /** What a request reports to: each account's result, then the end of the run. */
    public interface ConnectCallback {
        void onAccountResult(int resultCode, AccountStorage account);

        void onAllFinished(boolean allSucceeded);
    }

    /** A request's callback that only needs to know whether sign-in worked. */
    public interface AuthListener extends ConnectCallback {
        void onSuccess();

        void onError(int errorCode, AccountStorage account);

        @Override
        default void onAccountResult(int resultCode, AccountStorage account) {
            if (resultCode != RESULT_SUCCESS) {
                onError(resultCode, account);
            }
        }

        @Override
        default void onAllFinished(boolean allSucceeded) {
            if (allSucceeded) {
                onSuccess();
            }
        }
    }

    /** Told the number of accounts done so far, after each account. */
    public interface SessionCallback {
        void onProgress(int progress);
    }

    /** The screen told when a run ends, with the run's tag and last result code. */
    public interface Listener {
        void onUpdateResult(String tag, int result);
    }

    /** A session's state as the old home keeps it (no part of it reads one yet). */
    public static final class Status {
    }

    /** A session task as the old home keeps it (no part of it reads one yet). */
    public static final class Task {
    }

    private static AppSession instance;

    public final Context context;
    public final UpdateManager manager;
    // The service the manager is bound to, as of the last request (null until it is bound).
    public UpdateService updateService;

    public Listener listener;
    public SessionCallback callback;
    public SessionCallback updateListener;

    private ConnectCallback connectCallback;
    private final ArrayList<AccountStorage> pending = new ArrayList<>();
    private ConnectType type;
    private boolean forceCheck;
    private boolean notify;
    private boolean replace;
    private String tag;
    private int done;
    private int lastResult;
    private boolean allSucceeded;
    private boolean running;
    private int generation;

    public AppSession(Context context) {
        this.context = context.getApplicationContext();
        this.manager = UpdateManager.getInstance(this.context);
    }

    public static synchronized AppSession getInstance(Context context) {
        if (instance == null) {
            instance = new AppSession(context);
        }
        return instance;
    }

    /**
     * Runs the request for each account in turn. forceCheck, notify, replace and tag are handed
     * to UpdateManager.startUpdate for every account (tag as its update type).
     */
    public void connect(boolean forceCheck, List<AccountStorage> accounts, ConnectType type, boolean notify,
                        boolean replace, ConnectCallback callback, String tag) {
        this.pending.clear();
        if (accounts != null) {
            this.pending.addAll(accounts);
        }
        this.type = type;
        this.forceCheck = forceCheck;
        this.notify = notify;
        this.replace = replace;
        this.connectCallback = callback;
        this.tag = tag;
        this.done = 0;
        this.lastResult = RESULT_SUCCESS;
        this.allSucceeded = true;
        this.running = true;
        this.generation++;
        this.updateService = this.manager.service;
        this.next();
    }

    private void next() {
        if (!this.running) {
            return;
        }
        if (this.pending.isEmpty()) {
            this.finish();
            return;
        }
        final AccountStorage account = this.pending.remove(0);
        final int run = this.generation;
        this.manager.startUpdate(account, this.type, this.notify, this.replace, new ResultListener() {
            @Override
            public void onSuccess(AccountStorage result) {
                if (run != AppSession.this.generation) {
                    return;
                }
                AppSession.this.onAccountDone(RESULT_SUCCESS, result != null ? result : account);
            }

            @Override
            public void onError(int status, AccountStorage result) {
                if (run != AppSession.this.generation) {
                    return;
                }
                AppSession.this.onAccountDone(status, result != null ? result : account);
            }
        }, this.tag, this.forceCheck);
    }

    private void onAccountDone(int resultCode, AccountStorage account) {
        if (!this.running) {
            return;
        }
        this.done++;
        this.lastResult = resultCode;
        if (resultCode != RESULT_SUCCESS) {
            this.allSucceeded = false;
        }
        if (this.connectCallback != null) {
            this.connectCallback.onAccountResult(resultCode, account);
        }
        if (this.callback != null) {
            this.callback.onProgress(this.done);
        }
        if (this.updateListener != null) {
            this.updateListener.onProgress(this.done);
        }
        this.next();
    }

    private void finish() {
        this.running = false;
        ConnectCallback finished = this.connectCallback;
        if (finished != null) {
            finished.onAllFinished(this.allSucceeded);
        }
        if (this.listener != null) {
            this.listener.onUpdateResult(this.tag, this.lastResult);
        }
    }

    /** Whether a run is in progress. */
    public boolean isConnected() {
        return this.running;
    }

    /**
     * Stops the run: accounts not started yet are dropped and nothing more is reported; a request
     * already with the service runs to its end.
     */
    public void cancel() {
        this.running = false;
        this.pending.clear();
    }

    public void disconnect() {
        this.cancel();
        this.connectCallback = null;
    }

    public void setConnectCallback(ConnectCallback callback) {
        this.connectCallback = callback;
    }

    /** Stops reporting to the callback if it is the run's one. */
    public void removeListener(ConnectCallback callback) {
        if (this.connectCallback == callback) {
            this.connectCallback = null;
        }
    }

    /** Forgets the run and its listeners, as when the service ends. */
    public void clearSession() {
        this.cancel();
        this.connectCallback = null;
        this.listener = null;
        this.callback = null;
        this.updateListener = null;
        this.updateService = null;
    }

    /** Stores a result code on the account, as the sign-in screens read it next time. */
    public void updateAccount(int resultCode, AccountStorage account) {
        if (account == null) {
            return;
        }
        account.statusCode = resultCode;
        AccountManager.getInstance(this.context).updateAccount(account);
    }

    /** Sets the automatic update alarm again from the current settings. */
    public void restartAutoUpdate() {
        WidgetAutoUpdateHelper.cancelAutoUpdate(this.context);
        WidgetAutoUpdateHelper.scheduleAutoUpdate(this.context);
    }
}
