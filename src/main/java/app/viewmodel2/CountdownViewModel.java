/*
 * Runs a countdown whose ConfirmResult handlerTwo posts to eventsTwo. handlerTwo's selector 8
 * lands in ActionHandlerSeven's default branch, which is the CountdownViewModel branch. The
 * constructor builds an AppContext from the application with variant 13.
 */
package app.viewmodel2;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import app.push.result.AppContext;
import errorcodes.ConfirmResult;
import errorcodes.ShsErrorCode;
import app.task.CountdownTask;
import analytics3.AppUtils;

public final class CountdownViewModel extends AndroidViewModel {
    public final AppContext appContext;
    public final ApiSessionKey handlerOne = new ApiSessionKey(this, 1);
    public final ActionHandlerSeven handlerTwo = new ActionHandlerSeven(this, 8);
    public EventLiveData<ShsErrorCode> eventsOne;
    public EventLiveData<ConfirmResult> eventsTwo;
    /**
     * Set by startTimer but not passed to CountdownTask, which gets 1000 instead.
     */
    public int seconds;

    public CountdownViewModel(Application application) {
        super(application);
        AppUtils.getCallerMethodName();
        // Created after super(application), using the same Application as its Context.
        this.appContext = new AppContext(application, 13);
        AppUtils.getCallerMethodName();
    }

    /**
     * Stores seconds and starts a CountdownTask with a fixed 1000. Its ConfirmResult comes
     * back through handlerTwo and is posted to eventsTwo.
     */
    public final void startTimer(int seconds) {
        AppUtils.getCallerMethodName();
        this.seconds = seconds;
        new CountdownTask(this.handlerTwo, 1000).execute(new Void[0]);
        AppUtils.getCallerMethodName();
    }
}
