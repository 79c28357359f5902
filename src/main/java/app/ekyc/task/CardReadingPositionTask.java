/*
 * Runs in two steps: doInBackground asks the ProfileInstaller instance for this.source.context to
 * run an NfcPositionClient fetch, copies the raw status, body and failure flags into an
 * app.api.CardReadingPositionResult, parses a usable body into its response field and wraps it all
 * in an auth.result.CardReadingPositionResult. onPostExecute casts its argument to that wrapper
 * type, so it must be given the object doInBackground returns, and hands it to the ApiSessionKey
 * if that is still reachable.
 */
package app.ekyc.task;

import results.FetchResult;

import android.text.TextUtils;

import app.config.NfcPositionClient;
import app.config.ProfileInstaller;
import app.push.result.AppContext;
import app.viewmodel2.ApiSessionKey;

import analytics3.AppUtils;

import auth.result.CardReadingPositionResult;

import com.google.gson.JsonParseException;
import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiGetCardReadingPositionStructure;

import json.JsonConverter;

import java.lang.ref.WeakReference;

/**
 * Fetches the card reading positions per device model (NfcPositionClient's GET) and passes the
 * wrapped result to a weakly held ApiSessionKey.
 */
public final class CardReadingPositionTask
extends AsyncJob
{
    public final AppContext source;
    /**
     * Weak, so this pending task does not by itself keep the receiver reachable.
     */
    public final WeakReference callback;

    public CardReadingPositionTask(AppContext paramAppContext, ApiSessionKey paramApiSessionKey)
    {
        AppUtils.getCallerMethodName();
        setTag(null);
        // A fixed 1000, unlike the other tasks, which take their timeout from the caller.
        setTimeout(1000);
        this.source = paramAppContext;
        this.callback = new WeakReference(paramApiSessionKey);
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfVoid)
    {
        AppUtils.getCallerMethodName();
        FetchResult result = ProfileInstaller.getInstance(this.source.context).fetchSettings(new NfcPositionClient());
        // The raw fields are kept whether or not the body parses, so the receiver can tell a
        // connection error or timeout from a bad answer.
        app.api.CardReadingPositionResult response = new app.api.CardReadingPositionResult(result.statusCode, result.body,
                result.connectionError, result.timedOut);
        // Only a 200 body is parsed; an unparseable one leaves response.response null.
        if (result.statusCode != null && result.statusCode.intValue() == 200 && !TextUtils.isEmpty(result.body)) {
            // statusCode is a boxed Integer, so the guard above checks it for null before calling
            // intValue, which would otherwise throw.
            try {
                response.response = (DimJpkiGetCardReadingPositionStructure.ResponseParam) new JsonConverter().fromJson(
                        DimJpkiGetCardReadingPositionStructure.ResponseParam.class, result.body);
            } catch (JsonParseException unused) {
                AppUtils.getCallerMethodName();
            }
        }
        CardReadingPositionResult ret = new CardReadingPositionResult(response);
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
        // If the receiver has been collected, the result is dropped without notice.
        ApiSessionKey sessionKey = (ApiSessionKey) callback.get();
        if (sessionKey != null) sessionKey.onEvent((CardReadingPositionResult) result);
        AppUtils.getCallerMethodName();
    }
}
