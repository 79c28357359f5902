package app.viewmodel2;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import analytics3.AppUtils;
import app.config.RequestConfig;
import app.ekyc.task.GetUserInfoTask;
import app.ekyc.task.ReadJpkiTask;
import auth.result.ReadJpkiResult;
import auth.result.UserInfoResult;
import errorcodes.ErrorCode;

/**
 * View model of the JPKI authentication screens. Each handler uses selector 2, the case each of
 * them maps to AuthViewModel2, and posts the raw result; the screens create the event streams
 * before they observe them.
 */
public final class AuthViewModel2 extends AndroidViewModel {
    public final ActionHandlerEight userInfoHandler = new ActionHandlerEight(this, 2);
    public final ActionHandlerTwo jpkiHandler = new ActionHandlerTwo(this, 2);
    /** Takes the AuthConnectTask result to eventsThree. */
    public final ActionHandlerThree authObserver = new ActionHandlerThree(this, 2);
    public EventLiveData<UserInfoResult> eventsOne;
    public EventLiveData<ReadJpkiResult> eventsTwo;
    public EventLiveData<ErrorCode> eventsThree;

    public AuthViewModel2(Application application) {
        super(application);
        AppUtils.getCallerMethodName();
    }

    /**
     * Asks for the user info with the given check type; the result reaches eventsOne.
     */
    public final void requestState(int checkType) {
        AppUtils.getCallerMethodName();
        RequestConfig params = new RequestConfig();
        params.context = getApplication();
        params.reqPtn = "0";
        params.ircomGroupInfo = "1";
        params.codeMessages = checkType;
        new GetUserInfoTask(new RequestConfig(params), this.userInfoHandler).execute(new Void[0]);
        AppUtils.getCallerMethodName();
    }

    /**
     * Reads the JPKI parameters with apiKey and cookie (null when none) after delay ms; the result
     * reaches eventsTwo.
     */
    public final void submitAccount(String apiKey, int delay, String cookie) {
        AppUtils.getCallerMethodName();
        RequestConfig params = new RequestConfig(12);
        params.context = getApplication();
        params.apiKey = apiKey;
        params.cookie = cookie;
        new ReadJpkiTask(new RequestConfig(params), this.jpkiHandler, delay).execute(new Void[0]);
        AppUtils.getCallerMethodName();
    }
}
