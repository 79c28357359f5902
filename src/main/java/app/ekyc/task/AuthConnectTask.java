package app.ekyc.task;

import app.viewmodel2.ActionHandlerThree;

import analytics3.AppUtils;

import errorcodes.ErrorCode;

import java.lang.ref.WeakReference;

import jp.co.pelvaza.en.ap.NinshoAgentClient;
import jp.co.pelvaza.en.ap.error.ENinshoAgentApException;

import request.AuthRequest;

/**
 * Connects the e-Ninsho agent to the authentication server with the parameters of the JPKI read
 * and passes an ErrorCode to a weakly held ActionHandlerThree: code empty on success, else the
 * agent's error code ("ILLEGAL_EXCEPTIN" for any other failure).
 */
public final class AuthConnectTask extends AsyncJob {
    public final AuthRequest request;
    public final WeakReference callback;

    public AuthConnectTask(AuthRequest paramAuthRequest, ActionHandlerThree paramActionHandlerThree, int paramInt) {
        AppUtils.getCallerMethodName();
        setTag(null);
        setTimeout(paramInt);
        this.request = paramAuthRequest;
        this.callback = new WeakReference(paramActionHandlerThree);
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfVoid) {
        AppUtils.getCallerMethodName();
        String errorCode = "";
        try {
            NinshoAgentClient.newInstance().connectToServer(request.url, request.sfn, request.ric, request.ked,
                    request.epr, request.itv, request.hav, request.spm);
        } catch (ENinshoAgentApException e) {
            errorCode = e.getErrorCode();
        } catch (Exception e) {
            errorCode = "ILLEGAL_EXCEPTIN";
        }
        ErrorCode result = new ErrorCode(errorCode);
        AppUtils.getCallerMethodName();
        return result;
    }

    @Override
    public final void onPreExecute() {
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onPostExecute(Object result) {
        AppUtils.getCallerMethodName();
        ActionHandlerThree handler = (ActionHandlerThree) callback.get();
        if (handler != null) handler.onEvent((ErrorCode) result);
        AppUtils.getCallerMethodName();
    }
}
