/*
 * Adapts one small object to many callback interfaces. Each interface method casts the stored
 * target and argument to the types that callback needs and forwards the call, so what the two
 * fields mean depends on which method the caller invokes. The fields are fixed at construction, so
 * one instance can be invoked repeatedly with the same pairing. Most methods are one-line
 * forwards. The longer ones record a remote-config fetch outcome in preferences, report an account
 * sign-in result, complete a Play services task, filter single-delivery LiveData events, and load
 * stored transport events with their metadata. runTask and apply(Object) are paired through the
 * event store's inTransaction.
 */
package app.dispatch2;

import libinternal.remoteconfig.FetchHandler;
import libinternal.remoteconfig.FetchMetadata;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersions;

import app.ui.ResultCallback;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

import libinternal.transport.BatchUploader;
import libinternal.transport.CriticalSection;
import libinternal.transport.EventMetadata;
import libinternal.transport.EventRowReader;
import libinternal.transport.TransportEventStore;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import asia.liquidinc.ekyc.repackage.ChipError;
import asia.liquidinc.ekyc.repackage.ChipReadController;
import asia.liquidinc.ekyc.repackage.CipherState;
import asia.liquidinc.ekyc.repackage.ContextTask;
import asia.liquidinc.ekyc.repackage.DecryptionException;
import asia.liquidinc.ekyc.repackage.ChipCardKind;
import asia.liquidinc.ekyc.repackage.FragmentAction;
import asia.liquidinc.ekyc.repackage.GuidanceEvent;
import asia.liquidinc.ekyc.repackage.ImageBundle;
import asia.liquidinc.ekyc.repackage.Listener2;
import asia.liquidinc.ekyc.repackage.ManualDocumentFragment;
import asia.liquidinc.ekyc.repackage.MynaLauncher;
import asia.liquidinc.ekyc.repackage.PhotoProcessor;
import asia.liquidinc.ekyc.repackage.PostedOutcomeHandler;
import asia.liquidinc.ekyc.repackage.PostedValueHandler;
import asia.liquidinc.ekyc.repackage.ResultEvent;
import asia.liquidinc.ekyc.repackage.ReviewResultListener;
import asia.liquidinc.ekyc.repackage.ReviewScreenFragment;
import asia.liquidinc.ekyc.repackage.ResultEmitter;
import asia.liquidinc.ekyc.repackage.SignedRequestClient;
import asia.liquidinc.ekyc.repackage.Task;
import asia.liquidinc.ekyc.repackage.ValueDecryptor;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;

import app.util2.NotificationHelper;

import app.viewmodel2.EventLiveData;

import app.autoupdate.SwitchingComponentFactory;

import org.json.JSONException;

/**
 * A pairing of constructor values that does not match the invoked method is not detected when the
 * object is built; it shows up as a ClassCastException on the first cast inside that method.
 */
public final class Dispatcher implements ComponentFactory, Continuation, app.callback2.ResultCallback, analytics2.ResultCallback, TransportScheduleCallback, ValueDecryptor, Task, FragmentResultListener, FragmentAction, ContextTask, Listener2, CriticalSection, Transformer, Observer {
    /**
     * Selects the branch in the switch statements and has no effect on the single-path methods.
     */
    public final int kind;
    /**
     * Usually the receiver of the forwarded call; for the AuthSdkActivity constructor it is the
     * String passed as serviceToken instead.
     */
    public final Object target;
    /**
     * The second value handed along, usually the forwarded call's parameter; it is cast per
     * method, so a null here reaches the callee as null.
     */
    public final Object argument;


    /**
     * kind is read only by decrypt(String) and execute(); every other method ignores it and relies on the
     * casts alone.
     */
    public Dispatcher(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Every kind, 7 included, decrypts through SignedRequestClient (the one client that holds the
     * cipher), so a mismatched target fails on the cast rather than being skipped.
     */
    @Override
    public String decrypt(String s) throws DecryptionException {
        // Nothing here catches DecryptionException, so any raised by decodeText reaches the caller
        // unchanged; argument must be the CipherState and s the text to decode.
        switch (kind) {
            case 7:
                return ((SignedRequestClient) target).decodeText((CipherState) argument, s);
            default:
                return ((SignedRequestClient) target).decodeText((CipherState) argument, s);
        }
    }

    /**
     * Kind 3 swaps the usual roles: argument holds the activity and target holds the string that
     * onResult passes to startAddAccount.
     */
    public Dispatcher(AuthSdkActivity authSdkActivity, String serviceToken) {
        // No switch in this class has a case 3, so this kind only labels the instance;
        // onResult(int, HashMap) does not consult it.
        this.kind = 3;
        this.argument = authSdkActivity;
        this.target = serviceToken;
    }

    /**
     * Only kinds 5, 6, 9, 10 and 12 have their own branch; any other kind is treated as the value-handler
     * case.
     */
    @Override
    public void execute() {
        // Example: new Dispatcher(handler, 10, value).execute() takes case 10 and calls
        // handler.onValue(value); the same handler built with kind 9 instead expects argument to
        // be a ChipError and calls onError.
        switch (kind) {
            case 5:
                ((PostedValueHandler) target).handle(argument);
                return;
            // Kind 6 hands a JSONException to the launcher; any other argument type fails the
            // cast.
            case 6:
                ((MynaLauncher) target).onJsonError((JSONException) argument);
                return;
            case 9:
                ((PostedOutcomeHandler) target).onError((ChipError) argument);
                return;
            case 10:
                ((PostedOutcomeHandler) target).onValue(argument);
                return;
            // Kind 12 passes a ResultEvent to the chip read controller's notifyStatus.
            case 12:
                ((ChipReadController) target).notifyStatus((ResultEvent) argument);
                return;
            default:
                ((PostedValueHandler) target).handle(argument);
                return;
        }
    }

    /**
     * Static call: target supplies the card kind and argument the preview Bitmap, while the
     * activity and FragmentManager come from the caller at show time.
     */
    @Override
    public void showFragment(Activity activity, FragmentManager host) {
        ManualDocumentFragment.showImagePreview((ChipCardKind) target, (Bitmap) argument, activity, host);
    }

    /**
     * Here target is a ManualDocumentFragment instance and argument the GuidanceEvent; the Context
     * comes from whoever runs the task.
     */
    @Override
    public void run(Context context) {
        ((ManualDocumentFragment) target).showGuidanceToast((GuidanceEvent) argument, context);
    }

    /**
     * The ResultEmitter given by the caller goes to the processor together with the ImageBundle
     * stored in argument.
     */
    @Override
    public void onEvent(ResultEmitter request) {
        ((PhotoProcessor) target).handleRequest((ImageBundle) argument, request);
    }

    /**
     * Both failure paths report through callback when it is set and through finishWithResult
     * otherwise, with the result code as a string.
     */
    @Override
    public void onResult(int resultCode, HashMap map) {
        // The activity is read from argument, matching the kind-3 constructor; target is read only
        // on the success path.
        AuthSdkActivity authSdkActivity = (AuthSdkActivity) this.argument;
        // A zero code still fails when filterCookies returns null; it is then reported as the error
        // "0".
        if (resultCode == 0) {
            String[] keys = AuthSdkActivity.DEFAULT_DOMAINS;
            // The filtered result is stored on the activity before the null test, so a failed
            // filter also leaves dataStrings null.
            authSdkActivity.dataStrings = authSdkActivity.filterCookies(map);
            if (authSdkActivity.dataStrings == null) {
                ResultCallback resultCallback = authSdkActivity.callback;
                if (resultCallback != null) {
                    // The first three values are fixed as 0, null and null; only the code string
                    // and the activity's failureStates vary.
                    resultCallback.onResult(0, null, null, String.valueOf(resultCode), authSdkActivity.failureStates);
                } else {
                    authSdkActivity.finishWithResult(String.valueOf(resultCode));
                }
            } else {
                NotificationHelper notificationHelper = MyDocomoApplication.helper;
                // Success hands the string held in target to startAddAccount and sends no callback
                // from here.
                authSdkActivity.startAddAccount((String) this.target);
            }
        } else {
            // Any non-zero code fails without filtering: for resultCode 5 the callback receives
            // "5", or finishWithResult("5") is called when no callback is set.
            ResultCallback resultCallback = authSdkActivity.callback;
            if (resultCallback != null) {
                resultCallback.onResult(0, null, null, String.valueOf(resultCode), authSdkActivity.failureStates);
            } else {
                authSdkActivity.finishWithResult(String.valueOf(resultCode));
            }
        }
    }

    /**
     * Continuation: target is the FetchHandler and argument the Date stored as the fetch time on
     * success. Each branch edits preferences under metadata.lock, so writers sharing that lock are
     * serialised; apply() on the editor writes asynchronously.
     */
    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        FetchHandler handler = (FetchHandler) target;
        Date date = (Date) argument;
        if (task.isSuccessful()) {
            FetchMetadata metadata = handler.metadata;
            synchronized (metadata.lock) {
                // Success stores status -1 and the fetch time; a Date whose getTime() is 1000
                // stores 1000 under last_fetch_time_in_millis. The failure branches change only
                // the status and keep the last time.
                metadata.preferences.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        } else {
            Exception exception = task.getException();
            // A failed task with no exception writes nothing. A throttled-fetch
            // exception stores status 2; any other exception stores 1.
            if (exception != null) {
                if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                    FetchMetadata metadata = handler.metadata;
                    synchronized (metadata.lock) {
                        metadata.preferences.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    FetchMetadata metadata = handler.metadata;
                    synchronized (metadata.lock) {
                        metadata.preferences.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        // Returning the task itself passes its original result or failure on to the next stage of
        // the chain.
        return task;
    }

    /**
     * Returns a list of PersistedEvent for the TransportContext in argument, with each event's
     * stored metadata merged in; the object passed in must be an SQLiteDatabase.
     */
    @Override
    public Object apply(Object database) {
        TransportEventStore eventStore = (TransportEventStore) this.target;
        ArrayList events = new ArrayList();
        TransportContext transportContext = (TransportContext) argument;
        Long contextId = TransportEventStore.findContextId((SQLiteDatabase) database, transportContext);
        // With no context row the events query is skipped and the list stays empty.
        if (contextId != null) {
            // Only events of this context are read, at most config.loadBatchSize rows, in no set
            // order since the query passes no ORDER BY.
            Cursor query = ((SQLiteDatabase) database).query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(eventStore.config.loadBatchSize));
            Transformer rowReader = new EventRowReader(eventStore, events, transportContext);
            // The cursor is closed in finally even when EventRowReader throws while filling the
            // list.
            try {
                rowReader.apply(query);
            } finally {
                query.close();
            }
        }
        HashMap metadataByEventId = new HashMap();
        // Builds the WHERE clause from the loaded ids: events with ids 4 and 9 give "event_id IN
        // (4,9)", and no events give "event_id IN ()". The ids are longs, so they are appended
        // without quoting.
        StringBuilder idFilter = new StringBuilder("event_id").append(" IN (");
        for (int i = 0; i < events.size(); i++) {
            idFilter.append(((PersistedEvent) events.get(i)).getId());
            if (i < events.size() - 1) {
                idFilter.append(',');
            }
        }
        StringBuilder closedIdFilter = idFilter.append(')');
        Cursor metadataCursor = ((SQLiteDatabase) database).query("event_metadata", new String[]{"event_id", "name", "value"}, closedIdFilter.toString(), null, null, null, null);
        try {
            while (metadataCursor.moveToNext()) {
                long eventId = metadataCursor.getLong(0);
                // getLong is boxed into a Long key, matching the boxed persisted.getId() used for
                // the lookups below.
                Set set = (Set) metadataByEventId.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    metadataByEventId.put(eventId, set);
                }
                // Each metadata row adds one name/value pair to the set for its event.
                set.add(new EventMetadata(metadataCursor.getString(1), metadataCursor.getString(2)));
            }
        } finally {
            metadataCursor.close();
        }
        // ListIterator.set replaces entries in place, keeping the order and count of the loaded
        // list; events without metadata stay as loaded.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent persisted = (PersistedEvent) listIterator.next();
            if (metadataByEventId.containsKey(persisted.getId())) {
                EventInternal.Builder builder = persisted.getEvent().toBuilder();
                long eventId = persisted.getId();
                for (EventMetadata metadata : (Set<EventMetadata>) metadataByEventId.get(eventId)) {
                    builder.addMetadata(metadata.name, metadata.value);
                }
                EventInternal event = builder.build();
                // The rebuilt event keeps its id and transport context; only the metadata is added
                // to the original event's fields.
                listIterator.set(PersistedEvent.create(eventId, persisted.getTransportContext(), event));
            }
        }
        return events;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        // Forwards to the static handler with the listener from target and the FragmentManager
        // from argument, along with the key and bundle delivered by the fragment result API.
        ReviewScreenFragment.onResultReceived((ReviewResultListener) target, (FragmentManager) argument, requestKey, bundle);
    }

    /**
     * The kind-18 instance carries the store and entry that apply(Object) reads, and it runs
     * inside inTransaction.
     */
    @Override
    public Object runTask() {
        // Only the store is taken from the uploader; argument is the TransportContext whose events
        // the transaction loads.
        BatchUploader uploader = (BatchUploader) target;
        TransportEventStore eventStore = uploader.store;
        TransportContext transportContext = (TransportContext) argument;
        return (Iterable) eventStore.inTransaction(new Dispatcher(eventStore, 18, transportContext));
    }

    /**
     * Fan-out: target is notified before argument with the same value, and if the first callback
     * throws, the second is not called.
     */
    @Override
    public void onResult(app.callback2.ValueProvider value) {
        ((app.callback2.ResultCallback) this.target).onResult(value);
        ((app.callback2.ResultCallback) argument).onResult(value);
    }

    /**
     * Completes the TaskCompletionSource in target, failing it with the scheduling exception or
     * succeeding with the ReportEntry in argument. A source can be completed only once, so a
     * second onSchedule on the same instance would throw.
     */
    @Override
    public void onSchedule(Exception exc) {
        TaskCompletionSource source = (TaskCompletionSource) this.target;
        if (exc != null) {
            source.setException(exc);
        } else {
            source.setResult((libinternal.crashlytics.ReportEntry) argument);
        }
    }

    /**
     * Component factory: target is the library name string, and argument resolves the version text
     * from the container's Context each time create runs.
     */
    @Override
    public Object create(ComponentContainer watcher) {
        Context context = watcher.get(Context.class);
        String appInfo = ((SwitchingComponentFactory) argument).resolveAppInfo(context);
        return LibraryVersions.create((String) target, appInfo);
    }

    @Override
    public void onChanged(Object value) {
        // Wraps the observer in argument so that a value reaches it only while its pending flag in
        // eventLiveData is true.
        EventLiveData eventLiveData = (EventLiveData) this.target;
        Observer observer = (Observer) argument;
        // deliver only once per pending flag of this observer
        AtomicBoolean atomicBoolean = (AtomicBoolean) eventLiveData.pending.get(observer);
        // compareAndSet clears the flag in the same step as it tests it, so of several deliveries
        // racing for one true flag only one succeeds; an observer with no entry in pending
        // receives nothing.
        if (atomicBoolean != null && atomicBoolean.compareAndSet(true, false)) {
            observer.onChanged(value);
        }
    }


}
