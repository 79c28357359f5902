/*
 * Runs one of two SDK steps, waits for its outcome and delivers it to a handler whose type depends
 * on the constructor used. Mode 0 (ActionHandlerNine, caller timeout) calls activate in
 * onPreExecute and returns an OcrVerifyResult; mode 1 (ActionHandlerTen, timeout 1000) calls
 * getOcrResults and returns a ChipVerifyResult. In both modes onPreExecute clears the shared
 * result field and starts the SDK call with MultiCallback objects that hold this task.
 * doInBackground then runs a TaskRunnable, also holding this task, on a new thread, joins it and
 * wraps whatever result holds at that point.
 */
package app.ekyc.task;

import asia.liquidinc.ekyc.applicant.LiquidSdk;

import app.holder.ErrorMessageMap;
import app.idverify.MultiCallback;
import app.nav.TaskRunnable;
import app.push.result.AppContext;
import app.verification.LiquidVerifier;
import app.viewmodel2.ActionHandlerNine;
import app.viewmodel2.ActionHandlerTen;

import analytics3.AppUtils;

import java.lang.ref.WeakReference;

import verify.ChipVerifyResult;
import verify.OcrVerifyResult;

public final class SdkResultTask
extends AsyncJob
{
    /**
     * Must be an AppContext; onPreExecute casts it to reach its context.
     */
    public final Object source;
    public final WeakReference callback;
    /**
     * Shared state: reset to null in onPreExecute and read in doInBackground; the callbacks and
     * runnable that receive this task are the objects that can reach it.
     */
    public Object result;
    /**
     * 0 for the ActionHandlerNine constructor and 1 for the ActionHandlerTen one; every switch
     * treats any value other than 0 like 1, and the type held by callback must match it.
     */
    public final int mode;


    public SdkResultTask(AppContext paramAppContext, ActionHandlerNine paramActionHandlerNine, int paramInt)
    {
        mode = 0;
        AppUtils.getCallerMethodName();
        setTag(null);
        setTimeout(paramInt);
        this.source = paramAppContext;
        this.callback = new WeakReference(paramActionHandlerNine);
    }

    public SdkResultTask(AppContext paramAppContext, ActionHandlerTen paramActionHandlerTen)
    {
        mode = 1;
        AppUtils.getCallerMethodName();
        setTag(null);
        setTimeout(1000);
        this.source = paramAppContext;
        this.callback = new WeakReference(paramActionHandlerTen);
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfVoid)
    {
        Object verifyResult;
        switch (mode) {
            case 0: {
                AppUtils.getCallerMethodName();
                // Joining the thread means this.result is read only after the runnable has ended.
                // At that point it must hold null or an ErrorMessageMap, or the cast throws.
                Thread t = new Thread(new TaskRunnable(26, this));
                t.start();
                try{
                    t.join();
                    verifyResult = new OcrVerifyResult((ErrorMessageMap) this.result);
                    } catch (InterruptedException e) {
                    // If the wait is interrupted, the result is built from null and ignores
                    // anything the runnable writes afterwards.
                    verifyResult = new OcrVerifyResult(null);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                break;
            }
            default:
            {
                AppUtils.getCallerMethodName();
                Thread t = new Thread(new TaskRunnable(27, this));
                t.start();
                try{
                    t.join();
                    // Mode 1 uses runnable code 27 and wraps the same result field as a
                    // ChipVerifyResult.
                    verifyResult = new ChipVerifyResult((ErrorMessageMap) this.result);
                } catch (InterruptedException e) {
                    verifyResult = new ChipVerifyResult(null);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
                break;
            }
        }
        return verifyResult;
    }

    @Override
    public final void onPreExecute()
    {
        switch (mode) {
            case 0:
            {
                AppUtils.getCallerMethodName();
                this.result = null;
                LiquidVerifier liquidVerifier = LiquidVerifier.getInstance(((AppContext) source).context);
                // The inner MultiCallback holds this task and is wrapped by the outer one that the
                // SDK receives; mode 0 uses the int arguments 10 and 14, mode 1 uses 11 and 16.
                MultiCallback c = new MultiCallback(10, this);
                LiquidSdk.getInstance(liquidVerifier.context).activate(new MultiCallback(14, c));
                AppUtils.getCallerMethodName();
                break;
            }
            default: {
                AppUtils.getCallerMethodName();
                this.result = null;
                LiquidVerifier liquidVerifier = LiquidVerifier.getInstance(((AppContext) source).context);
                MultiCallback c = new MultiCallback(11, this);
                LiquidSdk.getInstance(liquidVerifier.context).getOcrResults(new MultiCallback(16, c));
                AppUtils.getCallerMethodName();
                break;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0:
                AppUtils.getCallerMethodName();
                ActionHandlerNine activityEvent1 = (ActionHandlerNine) callback.get();
                // The cast matches mode 0's doInBackground, which always returns an
                // OcrVerifyResult, and a collected handler means nothing is delivered.
                if (activityEvent1 != null) activityEvent1.onEvent((OcrVerifyResult) result);
                AppUtils.getCallerMethodName();
                break;
            default:
                AppUtils.getCallerMethodName();
                ActionHandlerTen activityEvent2 = (ActionHandlerTen) callback.get();
                if (activityEvent2 != null) activityEvent2.onEvent((ChipVerifyResult) result);
                AppUtils.getCallerMethodName();
                break;
        }
    }

}
