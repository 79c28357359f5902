package app.viewmodel2;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import app.push.result.AppContext;
import app.task.CountdownTask;
import auth.result.CardReadingPositionResult;
import auth.result.RecoveryDAccountResult;
import errorcodes.ConfirmResult;
import errorcodes.ShsErrorCode;
import analytics3.AppUtils;

/**
 * View model of the password and card-read screens. The screen creates the event streams before it
 * observes them.
 */
public final class AuthViewModel3 extends AndroidViewModel {
    public final ActionHandlerSeven stateHandler = new ActionHandlerSeven(this, 5);
    public final ActionHandlerFour checkHandler = new ActionHandlerFour(this, 3);
    public final ActionHandlerSix recoveryHandler = new ActionHandlerSix(this, 1);
    public final ApiSessionKey sessionKey = new ApiSessionKey(this, 2);
    public final AppContext appContext;
    public EventLiveData<ConfirmResult> eventsTwo;
    public EventLiveData<CardReadingPositionResult> positionEvent;
    public EventLiveData<RecoveryDAccountResult> eventsFour;
    public EventLiveData<ShsErrorCode> eventsFive;
    public int state;

    public AuthViewModel3(Application application) {
        super(application);
        AppUtils.getCallerMethodName();
        this.appContext = new AppContext(application, 13);
    }

    /**
     * Stores state and starts a CountdownTask of delay ms; its ConfirmResult reaches eventsTwo,
     * where the screen branches on the stored state.
     */
    public final void requestState(int state, int delay) {
        AppUtils.getCallerMethodName();
        this.state = state;
        new CountdownTask(this.stateHandler, delay).execute(new Void[0]);
        AppUtils.getCallerMethodName();
    }
}
