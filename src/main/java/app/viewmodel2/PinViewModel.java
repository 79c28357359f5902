package app.viewmodel2;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import analytics3.AppUtils;

/**
 * View model of the certificate PIN screen. Every handler here uses the selector that maps it to
 * PinViewModel; the screen creates the event streams before it observes them.
 */
public final class PinViewModel extends AndroidViewModel {
    public final ActionHandlerTwo readJpkiResult = new ActionHandlerTwo(this, 3);
    public final ActionHandlerThree authResult = new ActionHandlerThree(this, 3);
    public final ActionHandlerSeven taskResult = new ActionHandlerSeven(this, 6);
    public EventLiveData<ResultHolderFourteen> firstEvent;
    public EventLiveData<ResultHolderThirteen> secondEvent;
    public EventLiveData<EventPayloadTwo> thirdEvent;

    public PinViewModel(Application application) {
        super(application);
        AppUtils.getCallerMethodName();
    }
}
