/*
 * Runs in two steps: doInBackground fills a DimJpkiUpdateOnlineIdenInfoStructure.RequestParam from
 * the RequestConfig, serializes it to JSON and sends it through ProfileInstaller.fetchSettings as
 * an HttpRequestSpec carrying the byte length, API key and request id. The FetchResult becomes a
 * JpkiUpdateOnlineIdenResponse wrapped in an UpdateOnlineIdenInfoResult, which onPostExecute casts
 * and hands to the ActionHandlerFive if it is still reachable. The RequestConfig supplies both the
 * payload values and the context, key and id used to send it.
 */
package app.ekyc.task;

import results.FetchResult;

import android.content.Context;
import android.text.TextUtils;

import app.api.CardReadingPositionSession;
import app.api.HttpRequestSpec;
import app.api.JpkiUpdateOnlineIdenResponse;
import app.config.ProfileInstaller;
import app.viewmodel2.ActionHandlerFive;

import analytics3.AppUtils;

import auth.result.UpdateOnlineIdenInfoResult;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiUpdateOnlineIdenInfoStructure;

import json.JsonConverter;

import app.config.RequestConfig;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

/**
 * Posts the online identification update (applicant id, identification method and the six values
 * of the JPKI connection) and passes the wrapped result to a weakly held ActionHandlerFive.
 */
public final class UpdateOnlineIdenInfoTask
extends AsyncJob
{
    /**
     * Read only in doInBackground, for both the body fields and the sending values.
     */
    public final RequestConfig request;

    /**
     * Weak, so a waiting task does not keep the handler reachable.
     */
    public final WeakReference callback;

    /**
     * The timeout comes from the caller and is passed to AsyncJob unchanged.
     */
    public UpdateOnlineIdenInfoTask(RequestConfig paramUpdateOnlineIdenInfoParams, ActionHandlerFive paramActionHandlerFive, int paramInt)
    {
        AppUtils.getCallerMethodName();
        setTag(null);
        setTimeout(paramInt);
        this.request = paramUpdateOnlineIdenInfoParams;
        this.callback = new WeakReference(paramActionHandlerFive);
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfVoid)
    {
        AppUtils.getCallerMethodName();
        // Nine fields are copied; identification_otk takes request.country and
        // identification_method takes request.requestType, the rest keep their names.
        DimJpkiUpdateOnlineIdenInfoStructure.RequestParam requestParam = new DimJpkiUpdateOnlineIdenInfoStructure.RequestParam();
        requestParam.applicant_id = this.request.applicantId;
        requestParam.identification_otk = this.request.country;
        requestParam.identification_method = this.request.requestType;
        requestParam.ked = this.request.ked;
        requestParam.itv = this.request.itv;
        requestParam.sfn = this.request.sfn;
        requestParam.ric = this.request.ric;
        requestParam.epr = this.request.epr;
        requestParam.hav = this.request.hav;
        Context context = this.request.context;
        // Its context selects the ProfileInstaller instance below, and the session itself goes
        // into the HttpRequestSpec.
        CardReadingPositionSession session = new CardReadingPositionSession(context);
        String apiKey = this.request.apiKey;
        JpkiUpdateOnlineIdenResponse response;
        // The request goes out only with a non-empty API key; without one the result has status
        // -1 with all flags false.
        if (!TextUtils.isEmpty(apiKey)) {
            String json = new JsonConverter().toJson(requestParam);
            // The UTF-8 byte count, not the character count.
            int length = json.getBytes(StandardCharsets.UTF_8).length;
            // Unlike UpdateJpkiInfoTask, which sends a cookie, this request carries
            // request.requestId alongside the key and body.
            FetchResult result = ProfileInstaller.getInstance(session.context).fetchSettings(new HttpRequestSpec(session,
                    length, apiKey, this.request.requestId, json));
            // success, status, body and both failure flags pass through unchanged, so the handler
            // can tell a timeout from a refused answer.
            response = new JpkiUpdateOnlineIdenResponse(result.success, result.statusCode, result.body,
                    result.connectionError, result.timedOut);
        } else {
            response = new JpkiUpdateOnlineIdenResponse(false, -1, null, false, false);
        }
        // onPostExecute casts its argument to this type, so this is the object it expects.
        UpdateOnlineIdenInfoResult ret = new UpdateOnlineIdenInfoResult(response);
        AppUtils.getCallerMethodName();
        return ret;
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
        // If the handler has been collected, the result is dropped without notice.
        ActionHandlerFive handler = (ActionHandlerFive) callback.get();
        if (handler != null) handler.onEvent((UpdateOnlineIdenInfoResult) result);
        AppUtils.getCallerMethodName();
    }
}
