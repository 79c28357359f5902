/*
 * Sends an account-recovery request and delivers the parsed answer to an ActionHandlerSix.
 * doInBackground copies eight fields from the request into a RequestParam and passes that object,
 * with the API key, to ProfileInstaller.fetchSettings without validating any of them. It then
 * fills at most one of two parsed views on the result: response for status 200 or errorResponse
 * for any other status, and neither for status -1 or an empty body. onPostExecute forwards the
 * wrapped result if the handler is still reachable.
 */
package app.ekyc.task;

import json.JsonConverter;
import com.google.gson.JsonParseException;

import results.FetchResult;

import android.text.TextUtils;

import app.api.RecoveryAccountRequest;
import app.api.RecoveryAccountSession;
import app.config.ProfileInstaller;
import app.viewmodel2.ActionHandlerSix;

import analytics3.AppUtils;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiRecoveryDAccountStructure;

import app.config.RequestConfig;

import java.lang.ref.WeakReference;

public final class RecoveryAccountTask
extends AsyncJob
{
    public final RequestConfig request;
    /**
     * Held weakly so the task does not keep the handler alive; a collected handler means the
     * result is dropped.
     */
    public final WeakReference callback;

    public RecoveryAccountTask(RequestConfig paramRecoveryImmediateDepositParams, ActionHandlerSix paramActionHandlerSix, int paramInt)
    {
        AppUtils.getCallerMethodName();
        setTag(null);
        setTimeout(paramInt);
        this.request = paramRecoveryImmediateDepositParams;
        this.callback = new WeakReference(paramActionHandlerSix);
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfVoid)
    {
        AppUtils.getCallerMethodName();
        DimJpkiRecoveryDAccountStructure.RequestParam requestParam = new DimJpkiRecoveryDAccountStructure.RequestParam();
        requestParam.request_type = this.request.requestType;
        requestParam.identification_method = this.request.identificationMethod;
        requestParam.sfn = this.request.sfn;
        requestParam.ric = this.request.ric;
        requestParam.ked = this.request.ked;
        requestParam.epr = this.request.epr;
        requestParam.itv = this.request.itv;
        requestParam.hav = this.request.hav;
        RecoveryAccountSession recoveryImmediateDepositSession = new RecoveryAccountSession(this.request.context);
        AppUtils.getCallerMethodName();
        // No field is validated here, and RecoveryAccountRequest receives the RequestParam object
        // itself instead of a prebuilt JSON string and its length.
        FetchResult response = ProfileInstaller.getInstance(recoveryImmediateDepositSession.context).fetchSettings(new RecoveryAccountRequest(recoveryImmediateDepositSession,
                                                                                                                          requestParam,
                                                                                                                          this.request.apiKey));
        Integer statusCode;
        String body;
        // statusCode and body are captured inside the argument list, so the checks below use
        // exactly the values the result was built with.
        app.api.RecoveryAccountResult recoveryImmediateDepositResult = new app.api.RecoveryAccountResult(
                statusCode = response.statusCode, body = response.body, response.connectionError, response.timedOut);
        // Both parsed views start null and stay null when the status is -1 or the body is empty.
        recoveryImmediateDepositResult.response = null;
        recoveryImmediateDepositResult.errorResponse = null;
        AppUtils.getCallerMethodName();
        if (statusCode.intValue() != -1 && !TextUtils.isEmpty(body)) {
            // Only 200 is treated as a success body; any other status, 400 or 500 for example, is
            // parsed as an error body.
            if (statusCode.intValue() == 200) {
                try {
                    recoveryImmediateDepositResult.response = (DimJpkiRecoveryDAccountStructure.ResponseParam) new JsonConverter()
                            .fromJson(DimJpkiRecoveryDAccountStructure.ResponseParam.class, body);
                } catch (JsonParseException e) {
                    // On unparseable JSON an empty ResponseParam is stored, so response is
                    // non-null after any 200 with a body, even when none of its fields were
                    // filled.
                    recoveryImmediateDepositResult.response = new DimJpkiRecoveryDAccountStructure.ResponseParam();
                    AppUtils.getCallerMethodName();
                }
            } else {
                try {
                    recoveryImmediateDepositResult.errorResponse = (DimJpkiRecoveryDAccountStructure.ErrorResponseParam) new JsonConverter()
                            .fromJson(DimJpkiRecoveryDAccountStructure.ErrorResponseParam.class, body);
                } catch (JsonParseException e) {
                    // Likewise an unparseable error body still leaves a non-null, empty
                    // ErrorResponseParam.
                    recoveryImmediateDepositResult.errorResponse = new DimJpkiRecoveryDAccountStructure.ErrorResponseParam();
                    AppUtils.getCallerMethodName();
                }
            }
        }
        auth.result.RecoveryDAccountResult result = new auth.result.RecoveryDAccountResult(recoveryImmediateDepositResult);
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
        ActionHandlerSix activityEvent = (ActionHandlerSix) callback.get();
        if (activityEvent != null) activityEvent.onEvent((auth.result.RecoveryDAccountResult) result);
        AppUtils.getCallerMethodName();
    }
}
