package background;

import android.content.Context;
import android.os.AsyncTask;

import analytics.AnalyticsClient;
import analytics2.AuthUtils;
import app.idverify.MultiCallback;

/**
 * The AsyncTask form of the analytics client's OCSP check, which AnalyticsClient (role 13) starts
 * below API 30 instead of FlowControlTask: the revocation check runs in the background with the
 * client's context and info key, and the outcome goes to the client's MultiCallback.
 */
public final class BackgroundTask extends AsyncTask<Void, Void, Object> {
    public final int kind;
    public final Object arg;

    public BackgroundTask(int kind, AnalyticsClient client) {
        this.kind = kind;
        this.arg = client;
    }

    @Override
    protected Object doInBackground(Void... params) {
        AnalyticsClient client = (AnalyticsClient) arg;
        return AuthUtils.checkOcspStatus((Context) client.value, (String) client.step);
    }

    @Override
    protected void onPostExecute(Object result) {
        MultiCallback callback = (MultiCallback) ((AnalyticsClient) arg).result;
        if (callback != null) {
            callback.setBusy((Boolean) result);
        }
    }
}
