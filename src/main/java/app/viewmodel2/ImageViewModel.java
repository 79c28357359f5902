package app.viewmodel2;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import app.config.RequestConfig;
import app.task.CountdownTask;
import auth.result.TransformAddressResult;
import errorcodes.ConfirmResult;
import analytics3.AppUtils;

/**
 * View model of the address confirmation screen. The screen creates the event streams before it
 * observes them.
 */
public final class ImageViewModel extends AndroidViewModel {
    public final ImageCallback callback = new ImageCallback(this);
    public final ActionHandlerSeven stateHandler = new ActionHandlerSeven(this, 3);
    /** Address request the screen fills before each TransformAddressTask; holds the app context. */
    public final RequestConfig request = new RequestConfig();
    public EventLiveData<ConfirmResult> confirmEvent;
    public EventLiveData<TransformAddressResult> transformAddressResult;
    public int state;

    public ImageViewModel(Application application) {
        super(application);
        AppUtils.getCallerMethodName();
        this.request.context = application.getApplicationContext();
    }

    /**
     * Stores state and starts a CountdownTask of delay ms; its ConfirmResult reaches confirmEvent,
     * where the screen branches on the stored state.
     */
    public final void changeState(int state, int delay) {
        AppUtils.getCallerMethodName();
        this.state = state;
        new CountdownTask(this.stateHandler, delay).execute(new Void[0]);
        AppUtils.getCallerMethodName();
    }
}
