/*
 * Sends a user-info request built from the request's pattern and group-info fields and delivers
 * the server's answer to an ActionHandlerEight. doInBackground first checks each non-empty field
 * with AppUtils.matchesPattern(4, ...); only if all of them pass does it serialize the parameters
 * to JSON and post them through ProfileInstaller.fetchSettings. Either way the app-level result is
 * wrapped together with request.codeMessages and handed to onPostExecute, which forwards it to the
 * handler if it is still reachable.
 */
package app.ekyc.task;

import results.FetchResult;

import android.content.Context;
import android.text.TextUtils;

import app.api.CookieSetRequest;
import app.api.EkycSession;
import app.config.ProfileInstaller;
import app.viewmodel2.ActionHandlerEight;

import analytics3.AppUtils;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiGetUserInfoStructure;

import json.JsonConverter;

import app.config.RequestConfig;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public final class GetUserInfoTask
extends AsyncJob
{
    public final RequestConfig request;
    /**
     * Held weakly so the task does not keep the handler alive; a collected handler means the
     * result is dropped.
     */
    public final WeakReference callback;

    public GetUserInfoTask(RequestConfig paramUserInfoRequest, ActionHandlerEight paramActionHandlerEight)
    {
        AppUtils.getCallerMethodName();
        setTag(null);
        setTimeout(1000);
        this.request = paramUserInfoRequest;
        this.callback = new WeakReference(paramActionHandlerEight);
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfVoid)
    {
        AppUtils.getCallerMethodName();
        DimJpkiGetUserInfoStructure.RequestParam requestParam = new DimJpkiGetUserInfoStructure.RequestParam();
        requestParam.req_ptn = this.request.reqPtn;
        requestParam.ircomgroupinfoobject = this.request.ircomGroupInfo;
        Context context = this.request.context;
        EkycSession ekycSession = new EkycSession(context);
        AppUtils.getCallerMethodName();
        // An empty field is not checked and counts as valid; unlike most tasks here, no API key is
        // needed before sending.
        boolean bool = TextUtils.isEmpty(requestParam.req_ptn);
        boolean bReturn = true;
        if (!bool) {
            bReturn = AppUtils.matchesPattern(4, requestParam.req_ptn);
        }
        if (!TextUtils.isEmpty(requestParam.ircomgroupinfoobject)) {
            bReturn = (bReturn && AppUtils.matchesPattern(4, requestParam.ircomgroupinfoobject));
        }
        app.api.UserInfoResult userInfoResult;
        if (!bReturn) {
            // A validation failure skips the network entirely: success false, status -1, no body,
            // and both the connection-error and timeout flags false.
            userInfoResult = new app.api.UserInfoResult(false, -1, null, false, false);
        } else {
            String json = new JsonConverter().toJson(requestParam);
            // The length passed on is the UTF-8 byte count, not the character count: a JSON body
            // containing one "é" adds two bytes for that one character.
            int length = json.getBytes(StandardCharsets.UTF_8).length;
            FetchResult response = ProfileInstaller.getInstance(ekycSession.context).fetchSettings(new CookieSetRequest(ekycSession,
                                                                                                          length,
                                                                                                          json));
            userInfoResult = new app.api.UserInfoResult(response.success, response.statusCode, response.body,
                    response.connectionError, response.timedOut);
        }
        auth.result.UserInfoResult result = new auth.result.UserInfoResult(userInfoResult, request.codeMessages);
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
        ActionHandlerEight activityEvent = (ActionHandlerEight) callback.get();
        // The cast matches the auth.result.UserInfoResult that doInBackground always returns.
        if (activityEvent != null) activityEvent.onEvent((auth.result.UserInfoResult) result);
        AppUtils.getCallerMethodName();
    }
}
