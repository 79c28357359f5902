package app.viewmodel2;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import app.config.RequestConfig;
import auth.result.ReadJpkiResult;
import errorcodes.ErrorCode;
import analytics3.AppUtils;

/**
 * View model of the URL parameter screen. Both handlers take the default selector, which posts the
 * raw result; the screen creates the event streams before it observes them.
 */
public final class ProcessViewModel extends AndroidViewModel {
    public final ActionHandlerTwo taskListener = new ActionHandlerTwo(this, 4);
    /** Shared request; the URL parameter screen writes its code and first name here. */
    public final RequestConfig requestParams = new RequestConfig();
    public final ActionHandlerThree authTaskHandler = new ActionHandlerThree(this, 4);
    public EventLiveData<ReadJpkiResult> readJpkiResultEvent;
    public EventLiveData<ErrorCode> authResultEvent;

    public ProcessViewModel(Application application) {
        super(application);
        AppUtils.getCallerMethodName();
    }
}
