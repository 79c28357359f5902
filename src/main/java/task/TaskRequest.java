package task;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import app.prefs.AppPreferences;
import app.push.result.ErrorParser;
import app.runtime.EventHandler;
import app.runtime.TaskPair;
import callback.CallbackStub;
import connection.ConnectionConfig;

/**
 * One push-server request of the app: the context, service id and data id it is sent with, the
 * registration id, how it connects and the callback told of its end. ActionTask kind 0 sends it
 * (AppContext.sendRequest: serviceId as the Basic credential, dataId as the Cookie) and
 * ExecutorFuture kind 0 hands the answer to onResult.
 */
public final class TaskRequest {
    public final Context context;
    public final String serviceId;
    public final String dataId;
    public final CallbackStub callback;
    public final String registrationId;
    public final ConnectionConfig options = new ConnectionConfig();

    private TaskRequest(Context context, String serviceId, String dataId, CallbackStub callback, String registrationId) {
        this.context = context;
        this.serviceId = serviceId;
        this.dataId = dataId;
        this.callback = callback;
        this.registrationId = registrationId;
    }

    /** The registration id is the push token the app stored (AppPreferences.setRegistrationId). */
    public static TaskRequest create(Context context, String serviceId, String dataId, CallbackStub callback) {
        return new TaskRequest(context, serviceId, dataId, callback, AppPreferences.getInstance(context).registrationId);
    }

    /** Logs an error code of a push-server request. */
    public static void handleError(String errorCode) {
        Log.w("TaskRequest", errorCode);
    }

    /** Hands the answered request to the main thread (EventHandler mode 0, what 1). */
    public static void onResult(TaskRequest request, ErrorParser answer) {
        new EventHandler(Looper.getMainLooper(), 0, false).obtainMessage(1, new TaskPair(request, answer)).sendToTarget();
    }
}
