/*
 * Fetches the remote sampling configuration and installs it into RemoteConfig's shared state.
 * After an OCSP check, doInBackground makes up to six GET attempts with growing delays and keeps
 * the body of the first 200 response. onPostExecute parses that body, builds a SamplingConfig,
 * schedules the next fetch and swaps in the config under configLock. It ends by clearing
 * RemoteConfig.fetchStarted under fetchLock, which lets a later fetch begin.
 */
package analytics2;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.locks.ReentrantLock;

import app.idverify.MultiCallback;
import app.task2.TaskRunner;
import net.evnodor.HttpsConnections;
import org.json.JSONObject;

public final class ConfigFetchTask extends TaskRunner {
    public final Uri url;
    public final MultiCallback callback;
    public final Context context;

    public String responseBody = "";

    /**
     * Wait before each attempt: none before the first, then 1, 5, 10, 30 and 45 seconds, 91
     * seconds in all before the sixth attempt.
     */
    public static final long[] retryDelays = new long[] { 0, 1000, 5000, 10000, 30000, 45000 };

    public ConfigFetchTask(Uri url, MultiCallback callback, Context context) {
        this.url = url;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final Object doInBackground(Object[] args) {
        Void[] params = (Void[]) args;
        boolean success = false;
        InputStream is = null;
        try {
            String url = this.url.toString();
            // Nothing is fetched, and false is returned, unless AuthUtils.checkOcspStatus accepts
            // the URL.
            if (AuthUtils.checkOcspStatus(context, url)) {
                HttpURLConnection connection = null;
                int retryCount = 5;
                for (int i = 0; ; i++) {
                    // No attempt answered with 200.
                    if (i > retryCount) {
                        connection = null;
                        break;
                    }
                    long delay = retryDelays[i];
                    if (delay > 0) {
                        try {
                            Thread.sleep(delay);
                        }
                        catch (Exception ignored) {
                        }
                    }
                    try {
                        connection = HttpsConnections.openHttpsConnection(this.url);
                        connection.setRequestMethod("GET");
                        connection.setRequestProperty("Content-Type", "application/json");
                        connection.setDoOutput(false);
                        connection.setDoInput(true);
                        int statusCode = connection.getResponseCode();
                        if (statusCode == 200) {
                            break;
                        }
                        // A non-200 response has its error stream closed and is disconnected
                        // before the next attempt.
                        AuthUtils.closeQuietly(connection.getErrorStream());
                        connection.disconnect();
                    }
                    catch (Exception e) {
                        // Errors on earlier attempts lead to a retry; on the last attempt the
                        // exception ends the fetch through the outer catch, which returns false.
                        if (i == retryCount) {
                            throw e;
                        }
                    }
                }
                if (connection != null) {
                    is = connection.getInputStream();
                    responseBody = AuthUtils.readStream(is);
                    success = true;
                }
            }
        }
        catch (Exception able) {
        }
        finally {
            AuthUtils.closeQuietly(is);
        }

        return success;
    }

    @Override
    public final void onPostExecute(Object arg) {
        // True only when a 200 response body was read into responseBody.
        boolean static_analysis_hates = (Boolean)arg;
        String fetchValue = responseBody;
        // callback.target must be a FlowControlTask whose arg is the Context used to name the
        // config table.
        FlowControlTask target = (FlowControlTask) callback.target;
        boolean fetchSuccess = false;
        JSONObject fetchedConfig;
        if (static_analysis_hates) {
            try {
                JSONObject fetchRootObject = new JSONObject(fetchValue);
                Context context = (Context) target.arg;
                // The table name is chosen once: appTablePackageName if set, otherwise this app's
                // package name.
                if (RemoteConfig.tableName == null) {
                    if (RemoteConfig.appTablePackageName != null) {
                        RemoteConfig.tableName = RemoteConfig.appTablePackageName;
                    }
                    else if (context != null) {
                        RemoteConfig.tableName = context.getPackageName();
                    }
                }
                fetchedConfig = RemoteConfig.extractConfig(RemoteConfig.tableName, fetchRootObject);
                fetchSuccess = true;
            }
            catch (Exception e) {
                fetchedConfig = new JSONObject();
            }
        }
        else {
            fetchedConfig = new JSONObject();
        }
        SamplingConfig config;
        // A failed fetch keeps an earlier configuration if there is one.
        if (!fetchSuccess && RemoteConfig.fetchValue != null) {
            RemoteConfig.nextTime = RemoteConfig.nextFetchTime(1.0);
            config = null;
        }
        else {
            // Reached on success, or on failure when no config was fetched before; an empty object
            // gives Interval and User of 1.0.
            config = new SamplingConfig(fetchedConfig);
            config.toString();

            RemoteConfig.nextTime = RemoteConfig.nextFetchTime(config.m_interval);

            RemoteConfig.fetchValue = fetchedConfig.toString();
        }
        // Under configLock, isEnabled becomes true only after a successful fetch, the state is
        // saved, and the sampling caches are cleared so later decisions use the new rates.
        ReentrantLock configLocker = RemoteConfig.configLock;
        configLocker.lock();
        try {
            if (config != null) {
                RemoteConfig.config = config;
                if (fetchSuccess) {
                    RemoteConfig.isEnabled = true;
                }
            }
            RemoteConfig.saveState();
            RemoteConfig.randomSample = null;
            RemoteConfig.sampleCache.clear();
        }
        finally {
            configLocker.unlock();
        }
        // Cleared last, so a new fetch cannot start before this result is installed.
        ReentrantLock locker = RemoteConfig.fetchLock;
        locker.lock();
        try {
            RemoteConfig.fetchStarted = false;
        }
        finally {
            locker.unlock();
        }
    }
}
