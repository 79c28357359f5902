/*
 * Coordinates update requests with the update service. It binds to and starts the service, and
 * registers a receiver whose handler applies results back to this object. It also keeps a queue of
 * jobs whose head is the one awaiting a result. startUpdate runs an UpdateTask that waits for the
 * binding and enqueues a job, completeUpdate attaches the head job's listener as callback, and
 * UpdateHandler reports to that callback and then calls finishCurrent to pop the job.
 * UpdateServiceConnection fills service and releases the ready latch.
 */
package api;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import analytics3.SharedHelper;
import app.dispatch2.TaggedCallback;
import app.util2.AppUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import receiver.ReceiverAdapter;
import jp.co.ixvano.mydocomo.activity.MainActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.service.UpdateService;

public final class UpdateManager {
	public static UpdateManager instance;
	public static final SharedHelper lock = new SharedHelper();
	 
	public final Context context;

    /** Update service. */
    public UpdateService service;

    /** List of listeners. */
    public final ArrayList listeners;

	public MainActivity activity;
	public UpdateTask	task;
	public ResultListener callback;
	public TaggedCallback client;
	/**
	 * Last status code received by the handler. It starts at 20000, the code the handler treats as
	 * success.
	 */
	public int status;
	/**
	 * JobUpdate entries in arrival order. The head is the job the next result belongs to.
	 */
	public final LinkedList	queue;
	/**
	 * Released once by UpdateServiceConnection when the service binds. UpdateTask waits on it
	 * while service is still null.
	 */
	public final CountDownLatch ready;

	public ReceiverAdapter lifetime;

	/**
     * コンストラクタ.
     *
     * @param context コンテキスト
     */
	public UpdateManager(final Context context) {
        this.context = context;
        this.listeners = new ArrayList();
        this.status = 20000;
        this.ready = new CountDownLatch(1);

        // サービスを開始する。
        final UpdateServiceConnection conn = new UpdateServiceConnection(0, this);
        // BIND_AUTO_CREATE creates the service if needed. The binder arrives later through the
        // connection, which fills service.
        context.bindService(new Intent(context.getApplicationContext(), UpdateService.class), conn, Context.BIND_AUTO_CREATE);

        final Intent intent = new Intent(context, UpdateService.class);
        intent.setAction("start");
        AppUtils.startForegroundServiceSafely(context, intent);
        this.queue = new LinkedList();

        // 進捗のコールバックを登録する。
        final UpdateHandler handler = new UpdateHandler(this, Looper.getMainLooper());
        final IntentFilter filter = new IntentFilter("com.ixvano.android.mydocomo.updateservice.callback");
		// Create register receivers for results from update service.
        final ReceiverAdapter adapter = new ReceiverAdapter();
        adapter.handler = handler;
        this.lifetime = adapter;

        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        final ReceiverAdapter receiver = this.lifetime;
        Objects.requireNonNull(receiver);
        // Records the receiver both under itself and under each action of the filter.
        broadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * Delegates to the shared helper under the class lock, so concurrent callers get the same
     * shared manager.
     */
    public static final synchronized UpdateManager getInstance(final Context context) {
        return UpdateManager.lock.getSharedManager(context);
    }

    /**
     * Stops taking results from the update service: the result receiver is unregistered, queued
     * jobs are dropped and the screen callback is cleared (the teardown resetApp also does).
     */
    public final void stop() {
        if (this.lifetime != null) {
            LocalBroadcastManager.getInstance(this.context.getApplicationContext()).unregisterReceiver(this.lifetime);
            this.lifetime = null;
        }
        this.queue.clear();
        this.callback = null;
    }

    /**
     * Makes sure the manager exists (and with it the receiver of the service's results) before
     * the service works on a request.
     */
    public static final void prepare(final Context context) {
        getInstance(context.getApplicationContext());
    }

    /**
     * タスクを削除する。
     */
    public final void finishCurrent() {
        // Removes the head job if there is one and always clears callback, so later results find
        // no listener until completeUpdate attaches one.
        if (!this.queue.isEmpty()) {
            this.queue.remove();
        }
        this.callback = null;
    }

    public final void startUpdate(AccountStorage account, ConnectType request, boolean notify, boolean replace, ResultListener listener, String updateType, boolean forceCheck) {
        UpdateTask task = new UpdateTask(this, listener, updateType, replace, account, request, notify, forceCheck, this.context);
        // The task is started before being stored, so task always refers to the most recent
        // request.
        task.execute(new Void[0]);
		this.task = task;
    }

    public final void addListener(FinishListener listener) {
        final ArrayList listeners = this.listeners;
        // Duplicates are ignored, so each listener is called at most once per completeUpdate.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        listeners.size();
    }

    /**
     * Acts only when the head job has the given type. Unless that job is required, it notifies
     * every finish listener and then makes the job's listener the current callback. An empty queue
     * or a different type does nothing.
     */
    public final void completeUpdate(String updateType) {
        JobUpdate type = (JobUpdate) this.queue.peek();
        if (null == type) {
            return ;
        }

        if (Objects.equals(type.updateType, updateType)) {
            final UpdateManager owner = type.type;
            if (!type.required) {
                final Iterator it = owner.listeners.iterator();
                while (it.hasNext() == true) {
                    final FinishListener type2 = (FinishListener) it.next();
                    type2.onFinished();
                }
            }
            owner.callback = type.listener;
        }
    }
}
