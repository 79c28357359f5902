package app.task;

import app.ekyc.task.AsyncJob;
import app.viewmodel2.ActionHandlerSeven;

import analytics3.AppUtils;

import errorcodes.ConfirmResult;

import java.lang.ref.WeakReference;

/**
 * Waits the given milliseconds (the job's timeout) and then hands a ConfirmResult to a weakly held
 * ActionHandlerSeven on the main thread.
 */
public final class CountdownTask extends AsyncJob {
    public final WeakReference callback;

    public CountdownTask(ActionHandlerSeven paramActionHandlerSeven, int paramInt) {
        AppUtils.getCallerMethodName();
        setTag(null);
        setTimeout(paramInt);
        this.callback = new WeakReference(paramActionHandlerSeven);
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfVoid) {
        return new ConfirmResult();
    }

    @Override
    public final void onPostExecute(Object result) {
        AppUtils.getCallerMethodName();
        ActionHandlerSeven handler = (ActionHandlerSeven) callback.get();
        if (handler != null) handler.onEvent((ConfirmResult) result);
        AppUtils.getCallerMethodName();
    }
}
