/*
 * Reads JPKI parameters for the request's ric type and delivers the server's answer to an
 * ActionHandlerTwo, with a timeout chosen by the caller. doInBackground sends only when an API key
 * is present and ric_type, if non-empty, passes AppUtils.matchesPattern(5, ...); the JSON body,
 * its UTF-8 byte length, the key and the request's cookie go out through
 * ProfileInstaller.fetchSettings. A failed check yields a local failure result instead, so
 * onPostExecute always has a result to forward.
 */
package app.ekyc.task;

import results.FetchResult;

import android.content.Context;
import android.text.TextUtils;

import app.api.CookieApiRequest;
import app.api.ReadEkycSession;
import app.api.ReadJpkiResult;
import app.config.ProfileInstaller;
import app.viewmodel2.ActionHandlerTwo;

import analytics3.AppUtils;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiReadJpkiParameterStructure;

import json.JsonConverter;

import app.config.RequestConfig;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public final class ReadJpkiTask
extends AsyncJob
{
    public final RequestConfig request;
    public final WeakReference callback;

    public ReadJpkiTask(RequestConfig paramReadJpkiParams, ActionHandlerTwo paramActionHandlerTwo, int paramInt)
    {
        AppUtils.getCallerMethodName();
        setTag(null);
        // Unlike the tasks that fix the timeout at 1000, this one takes its value from the caller.
        setTimeout(paramInt);
        this.request = paramReadJpkiParams;
        this.callback = new WeakReference(paramActionHandlerTwo);
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfVoid)
    {
        AppUtils.getCallerMethodName();
        DimJpkiReadJpkiParameterStructure.RequestParam requestParam = new DimJpkiReadJpkiParameterStructure.RequestParam();
        requestParam.ric_type = request.ricType;
        Context context = request.context;
        ReadEkycSession ekycSession = new ReadEkycSession(context);
        AppUtils.getCallerMethodName();
        String apiKey = request.apiKey;
        boolean bool = TextUtils.isEmpty(apiKey);
        ReadJpkiResult readJpkiResult;
        // ric_type uses pattern 5, not the pattern 4 used by the other parameter tasks; an empty
        // ric_type passes, an empty apiKey never does.
        if (!bool && (!TextUtils.isEmpty(requestParam.ric_type) ? AppUtils.matchesPattern(5, requestParam.ric_type) : true)) {
            String json = new JsonConverter().toJson(requestParam);
            int length = json.getBytes(StandardCharsets.UTF_8).length;
            ProfileInstaller profileInstaller = ProfileInstaller.getInstance(ekycSession.context);
            String cookie = request.cookie;
            // CookieApiRequest takes apiKey before cookie, so keep that order when changing the
            // arguments.
            FetchResult response = profileInstaller.fetchSettings(
                        new CookieApiRequest(ekycSession,
                                length,
                                apiKey,
                                cookie,
                                json
                        )
                );
            readJpkiResult = new ReadJpkiResult(response.success, response.statusCode, response.body,
                    response.connectionError, response.timedOut);
        } else {
            // Failure without any request: status -1, no body, and every flag false.
            readJpkiResult = new ReadJpkiResult(false, -1, null, false, false);
        }
        auth.result.ReadJpkiResult result = new auth.result.ReadJpkiResult(readJpkiResult);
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
        ActionHandlerTwo activityEvent = (ActionHandlerTwo) callback.get();
        if (activityEvent != null) activityEvent.onEvent((auth.result.ReadJpkiResult) result);
        AppUtils.getCallerMethodName();
    }
}
