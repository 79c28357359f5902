/*
 * Runs one agent call off the UI thread, optionally checks the SPM it returns against the caller's
 * expected value, and hands the outcome to an ActionHandlerFour. doInBackground makes the call,
 * turns any thrown exception into an error code, and packs the code, the CallbackHandler and the
 * match flag into a ShsErrorCode, which onPostExecute passes on. The verified field links the
 * steps: onPreExecute clears it, and doInBackground sets it only when the call returns.
 */
package app.ekyc.task;

import app.config.RequestConfig;

import app.core3.CallbackHandler;
import app.util3.CommonUtilsKt;
import app.viewmodel2.ActionHandlerFour;

import analytics3.AppUtils;

import ninsho.NinshoException;

import java.lang.ref.WeakReference;

import jp.co.pelvaza.en.ap.error.ENinshoAgentApException;
import jp.co.pelvaza.en.ap.model.SaitoKanSetsuzokuData;

import errorcodes.ShsErrorCode;

public final class CheckSaitoTask
extends AsyncJob
{
    public final RequestConfig request;
    /**
     * Held weakly so this task does not keep the handler alive; if the handler has been collected,
     * onPostExecute drops the result without notice.
     */
    public final WeakReference callback;
    public boolean verified;

    public CheckSaitoTask(RequestConfig paramCheckSaitoParams, ActionHandlerFour paramActionHandlerFour)
    {
        AppUtils.getCallerMethodName();
        setTag(null);
        setTimeout(1000);
        this.request = paramCheckSaitoParams;
        this.callback = new WeakReference(paramActionHandlerFour);
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfVoid)
    {
        AppUtils.getCallerMethodName();
        CallbackHandler cn = null;
        String errorCode = "";
        boolean result = false;
        String spm = this.request.spm;
        try
        {
            // The two assignments after this line run only if the call returns; on any exception
            // cn stays null and verified keeps the value onPreExecute gave it.
            cn = new CallbackHandler(23, CommonUtilsKt.getInstance().sendKotekiKojinNinshoInfo());
            errorCode = "";
            verified = true;
        }
        catch (ENinshoAgentApException e)
        {
            // An agent failure's code reaches errorCode by way of a NinshoException built from it,
            // while any other exception yields a fixed code; either way the task still returns a
            // result instead of throwing.
            try
            {
                throw new NinshoException(e.getErrorCode());
            }
            catch (NinshoException e1)
            {
                errorCode = e1.errorCode;

            }
        }
        catch (Exception e)
        {
            try
            {
                throw new NinshoException("ILLEGAL_EXCEPTIN");
            }
            catch (NinshoException e1)
            {
                errorCode = e1.errorCode;
            }
        }
        if (spm != null){
            // the SPM is only compared when the call succeeded
            if (this.verified){
                // Requires cn.delegate to be a SaitoKanSetsuzokuData; a null spm in the request
                // leaves result false with no comparison made.
                result = spm.equals(((SaitoKanSetsuzokuData)cn.delegate).getSpm());
            }
        }
        ShsErrorCode checkSaitoResult = new ShsErrorCode(errorCode, cn, result);
        AppUtils.getCallerMethodName();
        return checkSaitoResult;
    }

    @Override
    public final void onPreExecute()
    {
        AppUtils.getCallerMethodName();
        this.verified = false;
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onPostExecute(Object result) {
        ShsErrorCode shsErrorCode = (ShsErrorCode) result;
        AppUtils.getCallerMethodName();
        ActionHandlerFour activityEvent = (ActionHandlerFour) callback.get();
        if (activityEvent != null) activityEvent.onEvent(shsErrorCode);
        AppUtils.getCallerMethodName();
    }

}
