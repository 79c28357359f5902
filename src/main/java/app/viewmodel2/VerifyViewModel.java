/*
 * Collects JPKI read results, error codes, SHS error codes, recovery results and countdown
 * results. Each of its five handlers is built with selector 0, which routes into that handler's
 * VerifyViewModel branch and posts to one of the streams eventsOne through eventsFive.
 */
package app.viewmodel2;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import app.task.CountdownTask;
import analytics3.AppUtils;

public final class VerifyViewModel extends AndroidViewModel {
    public final ActionHandlerSeven handlerFive = new ActionHandlerSeven(this, 0);
    public final ActionHandlerFour handlerThree = new ActionHandlerFour(this, 0);
    /**
     * Selector 0 wraps each ErrorCode in a ResultHolderThree for eventsTwo.
     */
    public final ActionHandlerThree handlerTwo = new ActionHandlerThree(this, 0);
    /**
     * Selector 0 sends each ReadJpkiResult to eventsOne inside a ParamHolder.
     */
    public final ActionHandlerTwo handlerOne = new ActionHandlerTwo(this, 0);
    /**
     * Selector 0 wraps each RecoveryDAccountResult in a ResultHolderSeven for eventsFour.
     */
    public final ActionHandlerSix handlerFour = new ActionHandlerSix(this, 0);
    public EventLiveData<EventPayloadThree> eventsFive;
    public EventLiveData<ResultHolderSeven> eventsFour;
    public EventLiveData<ParamHolder> eventsOne;
    public EventLiveData<ResultHolderNine> eventsThree;
    public EventLiveData<ResultHolderThree> eventsTwo;

    public VerifyViewModel(Application application) {
        super(application);
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }

    /**
     * timeout goes to CountdownTask unchanged. No seconds are stored, and the result only triggers a new
     * EventPayloadThree on eventsFive.
     */
    public final void startTimer(int timeout) {
        AppUtils.getCallerMethodName();
        new CountdownTask(this.handlerFive, timeout).execute(new Void[0]);
        AppUtils.getCallerMethodName();
    }
}
