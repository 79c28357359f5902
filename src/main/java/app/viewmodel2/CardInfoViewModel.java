package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import app.task.CountdownTask;
import auth.result.UpdateJpkiInfoResult;
import errorcodes.ConfirmResult;
import errorcodes.ShsErrorCode;
import analytics3.AppUtils;

/**
 * View model of the name input screen. The screen creates the event streams before it observes
 * them.
 */
public final class CardInfoViewModel extends ViewModel {
    public final ActionHandlerSeven stepHandler = new ActionHandlerSeven(this, 4);
    public final ActionHandlerFour checkHandler = new ActionHandlerFour(this, 2);
    public final CardInfoCallback requestCallback = new CardInfoCallback(this);
    public EventLiveData<ConfirmResult> stepLiveData;
    public EventLiveData<UpdateJpkiInfoResult> resultLiveData;
    public EventLiveData<ShsErrorCode> errorLiveData;
    public int resultCode;

    /**
     * Stores resultCode and starts a CountdownTask of delay ms; its ConfirmResult reaches
     * stepLiveData, where the screen branches on the stored code.
     */
    public final void goToStep(int resultCode, int delay) {
        AppUtils.getCallerMethodName();
        this.resultCode = resultCode;
        new CountdownTask(this.stepHandler, delay).execute(new Void[0]);
        AppUtils.getCallerMethodName();
    }
}
