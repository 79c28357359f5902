package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import errorcodes.ConfirmResult;
import errorcodes.ShsErrorCode;
import app.task.CountdownTask;
import analytics3.AppUtils;

public final class TimerViewModel extends ViewModel {
    /**
     * Selector 7 routes each ConfirmResult to this model's eventsOne.
     */
    public final ActionHandlerSeven countdownTask = new ActionHandlerSeven(this, 7);
    public final ActionHandlerFive finishHandler = new ActionHandlerFive(this, 0);
    public EventLiveData<ConfirmResult> eventsOne;
    public EventLiveData<ShsErrorCode> eventsTwo;
    public EventLiveData<EventHolderOne> eventsThree;
    public int seconds;
    public final ActionHandlerFour tickHandler = new ActionHandlerFour(this, 4);

    /**
     * seconds is stored and timeout is passed to CountdownTask. The task's ConfirmResult
     * returns through countdownTask and is posted to eventsOne.
     */
    public final void startTimer(int seconds, int timeout) {
        AppUtils.getCallerMethodName();
        this.seconds = seconds;
        new CountdownTask(this.countdownTask, timeout).execute(new Void[0]);
        AppUtils.getCallerMethodName();
    }

    /** The ShsErrorCode stream (eventsTwo), made on first use. */
    public final EventLiveData<ShsErrorCode> prepareRequest2() {
        if (eventsTwo == null) {
            eventsTwo = new EventLiveData<>();
        }
        return eventsTwo;
    }

    /** The countdown stream (eventsOne), made on first use. */
    public final EventLiveData<ConfirmResult> prepareRequest1() {
        if (eventsOne == null) {
            eventsOne = new EventLiveData<>();
        }
        return eventsOne;
    }

    /** The online identification update stream (eventsThree), made on first use. */
    public final EventLiveData<EventHolderOne> prepareMainRequest() {
        if (eventsThree == null) {
            eventsThree = new EventLiveData<>();
        }
        return eventsThree;
    }
}
