/*
 * Routes an ErrorCode to the owning view model's stream, picked by the selector given at
 * construction. VerifyViewModel builds the handler with 0, and the other branches serve
 * AuthViewModel, AuthViewModel2, PinViewModel and ProcessViewModel. Both fields are final, so one
 * handler always targets the same stream.
 */
package app.viewmodel2;

import androidx.lifecycle.AndroidViewModel;
import errorcodes.ErrorCode;
import analytics3.AppUtils;

public final class ActionHandlerThree {
    // Picks which view model receives the event.
    public final int selector;
    /**
     * Typed AndroidViewModel, and each branch narrows it to the concrete class its selector names.
     */
    public final AndroidViewModel owner;

    public ActionHandlerThree(AndroidViewModel owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    /**
     * Selectors 0 (VerifyViewModel.eventsTwo), 1 (AuthViewModel.eventsThree) and 3
     * (PinViewModel.secondEvent) each get a new holder. Selector 2 (AuthViewModel2) and any other
     * value (ProcessViewModel) get the raw ErrorCode. A mismatched owner throws
     * ClassCastException.
     */
    public final void onEvent(ErrorCode errorCode) {
        // A null owner passes the cast and then fails at getClass() with NullPointerException,
        // before anything is posted.
        switch (this.selector) {
            case 0:
                VerifyViewModel verifyViewModel = (VerifyViewModel) this.owner;
                verifyViewModel.getClass();
                AppUtils.getCallerMethodName();
                EventLiveData<ResultHolderThree> eventLiveData = verifyViewModel.eventsTwo;
                // Cases 0, 1 and 3 create a new holder on each call and set value before posting,
                // so the posted holder already carries the code.
                ResultHolderThree resultHolderThree = new ResultHolderThree();
                resultHolderThree.value = errorCode;
                eventLiveData.postBool(resultHolderThree);
                AppUtils.getCallerMethodName();
                return;
            case 1:
                AuthViewModel authViewModel = (AuthViewModel) this.owner;
                authViewModel.getClass();
                AppUtils.getCallerMethodName();
                EventLiveData<ResultHolderTwelve> eventLiveData2 = authViewModel.eventsThree;
                ResultHolderTwelve resultHolderTwelve = new ResultHolderTwelve();
                resultHolderTwelve.value = errorCode;
                eventLiveData2.postBool(resultHolderTwelve);
                AppUtils.getCallerMethodName();
                return;
            case 2:
                AuthViewModel2 authViewModel2 = (AuthViewModel2) this.owner;
                authViewModel2.getClass();
                AppUtils.getCallerMethodName();
                // AuthViewModel2.eventsThree takes the ErrorCode itself, with no holder.
                authViewModel2.eventsThree.postBool(errorCode);
                AppUtils.getCallerMethodName();
                return;
            case 3:
                PinViewModel pinViewModel = (PinViewModel) this.owner;
                pinViewModel.getClass();
                AppUtils.getCallerMethodName();
                EventLiveData<ResultHolderThirteen> eventLiveData3 = pinViewModel.secondEvent;
                ResultHolderThirteen resultHolderThirteen = new ResultHolderThirteen();
                resultHolderThirteen.value = errorCode;
                eventLiveData3.postBool(resultHolderThirteen);
                AppUtils.getCallerMethodName();
                return;
            // Selector 4 and any other unlisted value, including a negative one, are treated as a
            // ProcessViewModel owner.
            default:
                ProcessViewModel processViewModel = (ProcessViewModel) this.owner;
                processViewModel.getClass();
                AppUtils.getCallerMethodName();
                processViewModel.authResultEvent.postBool(errorCode);
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
