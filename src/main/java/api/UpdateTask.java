/*
 * Registers one update request once the update service is available. The background step returns
 * at once if the service is bound and otherwise waits on the manager's ready latch. The follow-up
 * step then queues a JobUpdate for result reporting and passes the request to the service, or, for
 * manual_widgetL, starts the service with a widget intent. If the wait is interrupted, the
 * listener gets error code 90047 instead.
 */
package api;

import android.content.Context;
import android.content.Intent;

import app.update.BaseAsyncTask;
import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.service.UpdateService;

/**
 * アップデートを登録するタスク.
 *
 */
public final class UpdateTask extends BaseAsyncTask {
    public final ResultListener callback;
    public final AccountStorage account;
    public final String updateType;
    public final ConnectType request;
    public final boolean notify;
    public final boolean forceCheck;
    public final boolean replace;

    /** Update manager. */
    public final UpdateManager manager;

    /**
     * コンストラクタ.
     *
     * @param manager Update manager
     * @param callback リスナ
     * @param updateType アップデートタイプ
     * @param account アカウント
     * @param context コンテキスト
     */
    public UpdateTask(final UpdateManager manager, final ResultListener callback, final String updateType, final boolean replace, final AccountStorage account, final ConnectType request
        , final boolean notify, final boolean forceCheck, final Context context) {
        super(context);
        this.manager = manager;
        this.callback = callback;
        this.updateType = updateType;
        this.replace = replace;
        this.account = account;
        this.request = request;
        this.notify = notify;
        this.forceCheck = forceCheck;
    }

    @Override
    public final Object doInBackground(final Object[] parameters) {
        boolean result = true;
        final UpdateManager manager = this.manager;
        // An already bound service needs no wait. The boolean is boxed and read back as a Boolean
        // in onPostExecute.
        if (null != manager.service) {
            return true;
        }

        try {
            // Blocks until the connection counts the latch down.
            manager.ready.await();

        } catch (final InterruptedException e) {
            result = false;
        }
             return result;
    }

    @Override
    public final void onPostExecute(final Object result) {
        final boolean succeeded = (Boolean) result;
        if (succeeded) {
            // The job is queued before the request is sent, so the handler finds it in the queue
            // when the result arrives.
            this.manager.queue.offer(new JobUpdate(this.manager, this.callback, this.updateType, this.replace));

            if (!"manual_widgetL".equals(this.updateType)) {
                // If the service was lost after the wait, the job is still queued but no request
                // is sent.
                if (null != this.manager.service) {
                    this.manager.service.enqueueUpdate(this.account, this.request, this.notify, this.replace, this.updateType, this.manager, this.forceCheck);
                }
            } else {
                final Context context = this.manager.context;
                final Intent intent = new Intent(context, UpdateService.class);
                intent.setAction("Action_Update_WidgetL");
                // The account id extra holds the account's row id as a Long, or null when there
                // is no account.
                intent.putExtra("put_account_id", null != this.account ? Long.valueOf(this.account.rowId) : null);
                AppUtils.startForegroundServiceSafely(context, intent);
            }
        } else {
            final ResultListener callback = this.callback;
            if (null != callback) {
                callback.onError(90047, this.account);
            }
        }
    }
}
