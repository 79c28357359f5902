/*
 * Background task with two jobs, chosen by the constructor and stored in mode. In mode 0 it checks
 * OCSP status with an AnalyticsClient's value and step, and onPostExecute passes the Boolean
 * result to the client's MultiCallback. In mode 1 it loads saved RemoteConfig state once and
 * parses the stored sampling configuration. If the next fetch time has not come, it clears
 * fetchStarted; otherwise it starts a ConfigFetchTask on a cached config URI.
 */
package analytics2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

import analytics.AnalyticsClient;
import app.idverify.MultiCallback;
import app.task2.TaskRunner;

public final class FlowControlTask
        extends TaskRunner {
    /**
     * Holds an AnalyticsClient in mode 0 and a Context in mode 1; doInBackground and onPostExecute
     * cast it according to mode.
     */
    public final Object arg;

    public final int mode;

    public FlowControlTask(AnalyticsClient client) {
        mode = 0;
        arg = client;
    }

    public FlowControlTask(Context context) {
        mode = 1;
        arg = context;
    }

    @Override
    public final Object doInBackground(Object[] args) {

        switch (mode) {
            case 0: {
                AnalyticsClient client = (AnalyticsClient) arg;
                return AuthUtils.checkOcspStatus((Context) client.value, (String) client.step);
            }
            default: {
                Context context = (Context) arg;

                // The preferences are opened once and then reused by later runs, including the URL
                // choice below.
                if (RemoteConfig.prefs == null)
                    RemoteConfig.prefs = context.getSharedPreferences("event_sender_flow_control_inf", Context.MODE_PRIVATE);
                if (RemoteConfig.active) {

                    // active is cleared before loading, so the saved state is loaded and parsed
                    // only by the first run that finds it true.
                    RemoteConfig.active = false;
                    RemoteConfig.configLock.lock();
                    try {
                        RemoteConfig.loadState();
                        // A fetch value that fails to parse is ignored, and RemoteConfig.config
                        // keeps its previous value.
                        if (!TextUtils.isEmpty(RemoteConfig.fetchValue))
                            try {
                                SamplingConfig config = new SamplingConfig(new JSONObject(RemoteConfig.fetchValue));
                                config.toString();
                                RemoteConfig.config = config;
                            } catch (Exception ignored) {
                            }
                    } finally {
                        RemoteConfig.configLock.unlock();
                    }
                }
                AuthUtils.formatDate(new Date(RemoteConfig.nextTime));
                long nextTime = RemoteConfig.nextTime;
                // A fetch is skipped only when nextTime is set and still in the future; a nextTime
                // of 0 always fetches. Clearing fetchStarted under fetchLock lets a later trigger
                // start again.
                if (nextTime != 0L && nextTime > System.currentTimeMillis()) {
                    ReentrantLock lock = RemoteConfig.fetchLock;
                    lock.lock();
                    try {
                        RemoteConfig.fetchStarted = false;
                    } finally {
                        lock.unlock();
                    }
                } else {
                    // This MultiCallback is handed to the fetch task and receives its result.
                    MultiCallback callback = new MultiCallback(4, this);
                    Object fetchState = ConfigFetchTask.retryDelays;
                    // The URI is built once and cached. select_fetch_value 1 or 2 picks an
                    // alternative base, and any other value keeps the default.
                    if (RemoteConfig.configUri == null) {
                        String fullFileUrl = "https://cache.example/pub/static/authsdk/";
                        if (RemoteConfig.prefs != null) {
                            int val = RemoteConfig.prefs.getInt("select_fetch_value", 0);
                            if (val == 1) {
                                fullFileUrl = "https://cache-dev.example/pub/static/authsdk/";
                            } else if (val == 2) {
                                fullFileUrl = "https://flow-control.example/";
                            }
                        }
                        AuthUtils.currentMethodName();
                        AuthUtils.currentMethodName();
                        RemoteConfig.configUri = Uri.parse(fullFileUrl.concat("Android_SdkService_v24_48.json"));
                    }
                    (new ConfigFetchTask(RemoteConfig.configUri, callback, context)).execute(new Void[0]);
                }
                // Mode 1 returns null, and onPostExecute acts only in mode 0.
                return null;
            }
        }
    }

    @Override
    public void onPostExecute(Object result) {

        switch (mode) {
            case 0:

                // In mode 0 the result is the Boolean from checkOcspStatus. It is passed on only
                // if the client's result field holds a MultiCallback.
                Boolean busy = (Boolean) result;
                MultiCallback callback = (MultiCallback) ((AnalyticsClient) arg).result;
                if (callback != null)
                    callback.setBusy(busy);
        }
    }
}
