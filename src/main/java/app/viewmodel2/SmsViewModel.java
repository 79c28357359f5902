package app.viewmodel2;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import app.task.CountdownTask;
import analytics3.AppUtils;

public final class SmsViewModel extends AndroidViewModel {
    public final ActionHandlerSeven handlerOne = new ActionHandlerSeven(this, 1);
    public final ActionHandlerFour handlerTwo = new ActionHandlerFour(this, 1);
    public EventLiveData<EventPayloadFour> eventsOne;
    public EventLiveData<ResultHolderTen> eventsTwo;

    public SmsViewModel(Application application) {
        super(application);
        AppUtils.getCallerMethodName();
    }

    /**
     * timeout goes to CountdownTask as is and no seconds are kept. When the task reports, handlerOne
     * posts a new EventPayloadFour to eventsOne.
     */
    public final void startTimer(int timeout) {
        AppUtils.getCallerMethodName();
        new CountdownTask(this.handlerOne, timeout).execute(new Void[0]);
        AppUtils.getCallerMethodName();
    }
}
