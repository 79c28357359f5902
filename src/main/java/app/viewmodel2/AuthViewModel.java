package app.viewmodel2;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import app.task.CountdownTask;
import analytics3.AppUtils;

/**
 * View model of the start screen. Each handler uses selector 1 (7 uses 2), the case each of them
 * maps to AuthViewModel. The screen creates the event streams before it observes them.
 */
public final class AuthViewModel extends AndroidViewModel {
    public final ActionHandlerEight callback = new ActionHandlerEight(this, 1);
    public final ActionHandlerTwo jpkiHandler = new ActionHandlerTwo(this, 1);
    public final ActionHandlerThree authHandler = new ActionHandlerThree(this, 1);
    public final ActionHandlerSeven stateHandler = new ActionHandlerSeven(this, 2);
    public EventLiveData<ResultHolderSixteen> eventsOne;
    public EventLiveData<ResultHolderEleven> eventsTwo;
    public EventLiveData<ResultHolderTwelve> eventsThree;
    public EventLiveData<EventPayloadOne> eventsFour;

    public AuthViewModel(Application application) {
        super(application);
        AppUtils.getCallerMethodName();
    }

    /**
     * Starts a CountdownTask of delay ms; when it ends a new EventPayloadOne reaches eventsFour.
     */
    public final void complete(int delay) {
        AppUtils.getCallerMethodName();
        new CountdownTask(this.stateHandler, delay).execute(new Void[0]);
        AppUtils.getCallerMethodName();
    }
}
