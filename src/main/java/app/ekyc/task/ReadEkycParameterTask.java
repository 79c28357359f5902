/*
 * Requests eKYC parameters for the environment value in the request payload and delivers the
 * server's answer to an ActionHandlerEleven. doInBackground sends only when an API key is present
 * and the payload, if non-empty, passes AppUtils.matchesPattern(4, ...); it then serializes the
 * parameters to JSON and posts them with the key through ProfileInstaller.fetchSettings. Otherwise
 * it builds a failure result locally, so onPostExecute always receives an
 * auth.result.ReadEkycResult to forward.
 */
package app.ekyc.task;

import results.FetchResult;

import android.content.Context;
import android.text.TextUtils;

import app.api.ReadEkycParameterRequest;
import app.api.ReadJpkiSession;
import app.config.ProfileInstaller;
import app.viewmodel2.ActionHandlerEleven;

import analytics3.AppUtils;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiReadEkycParameterStructure;

import json.JsonConverter;

import app.config.RequestConfig;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public final class ReadEkycParameterTask
extends AsyncJob
{
    public final RequestConfig request;

    /**
     * Held weakly so the task does not keep the handler alive; if it has been collected, the
     * result is dropped.
     */
    public final WeakReference callback;

    public ReadEkycParameterTask(RequestConfig paramReadEkycParameterParams, ActionHandlerEleven paramActionHandlerEleven)
    {
        AppUtils.getCallerMethodName();
        setTag(null);
        setTimeout(1000);
        this.request = paramReadEkycParameterParams;
        this.callback = new WeakReference(paramActionHandlerEleven);
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfVoid)
    {
        AppUtils.getCallerMethodName();
        DimJpkiReadEkycParameterStructure.RequestParam requestParam = new DimJpkiReadEkycParameterStructure.RequestParam();
        requestParam.liquid_environment = this.request.payload;
        Context context = this.request.context;
        ReadJpkiSession readJpkiSession = new ReadJpkiSession(context);
        AppUtils.getCallerMethodName();
        String apiKey = this.request.apiKey;
        boolean bool = TextUtils.isEmpty(apiKey);
        app.api.ReadEkycResult readEkycResult;
        // Sending requires a non-empty apiKey, and liquid_environment is checked only when
        // non-empty, the ternary yielding true for an empty one. Example: apiKey "k" with an empty
        // payload sends; an empty apiKey never sends, whatever the payload holds.
        if (!bool && (!TextUtils.isEmpty(requestParam.liquid_environment)
                ? AppUtils.matchesPattern(4, requestParam.liquid_environment) : true)) {
            String json = new JsonConverter().toJson(requestParam);
            // The UTF-8 byte count is sent, so multi-byte characters make this larger than
            // json.length().
            int length = json.getBytes(StandardCharsets.UTF_8).length;
            FetchResult response = ProfileInstaller.getInstance(readJpkiSession.context).fetchSettings(new ReadEkycParameterRequest(readJpkiSession,
                                                                                                               length,
                                                                                                               apiKey,
                                                                                                               json));
            readEkycResult = new app.api.ReadEkycResult(response.success, response.statusCode, response.body,
                    response.connectionError, response.timedOut);
        } else {
            // Failure without any request: success false, status -1, no body, and both the
            // connection-error and timeout flags false.
            readEkycResult = new app.api.ReadEkycResult(false, -1, null, false, false);
        }
        auth.result.ReadEkycResult result = new auth.result.ReadEkycResult(readEkycResult);
        AppUtils.getCallerMethodName();
        return result;
    }

    @Override
    public final void onPreExecute()
    {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onPostExecute(Object result) {
        AppUtils.getCallerMethodName();
        ActionHandlerEleven activityEvent = (ActionHandlerEleven) callback.get();
        // The cast matches the type doInBackground always returns.
        if (activityEvent != null) activityEvent.onEvent((auth.result.ReadEkycResult) result);
        AppUtils.getCallerMethodName();
    }
}
