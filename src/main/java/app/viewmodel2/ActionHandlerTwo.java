/*
 * Routes a ReadJpkiResult to the owning view model's stream, chosen by selector2. VerifyViewModel
 * builds the handler with 0 and receives a ParamHolder, whose getResponseParam() later reads the
 * response from the wrapped result. The AuthViewModel and PinViewModel branches also wrap the
 * result in a new holder, while AuthViewModel2 and the default ProcessViewModel branch post it
 * unchanged.
 */
package app.viewmodel2;

import androidx.lifecycle.AndroidViewModel;
import auth.result.ReadJpkiResult;
import analytics3.AppUtils;

public final class ActionHandlerTwo {
    public final AndroidViewModel owner;
    // Picks which view model receives the event.
    public final int selector2;

    public ActionHandlerTwo(AndroidViewModel owner, int selector) {
        this.selector2 = selector;
        this.owner = owner;
    }

    /**
     * Selector 0 targets VerifyViewModel.eventsOne, 1 AuthViewModel.eventsTwo, 2
     * AuthViewModel2.eventsTwo and 3 PinViewModel.firstEvent. Any other value targets
     * ProcessViewModel.readJpkiResultEvent. An owner of another type throws ClassCastException.
     */
    public final void onEvent(ReadJpkiResult readJpkiResult) {
        switch (this.selector2) {
            case 0:
                // A null owner passes the cast and throws NullPointerException at getClass().
                VerifyViewModel verifyViewModel = (VerifyViewModel) this.owner;
                verifyViewModel.getClass();
                AppUtils.getCallerMethodName();
                EventLiveData<ParamHolder> eventLiveData = verifyViewModel.eventsOne;
                // value is set before posting because ParamHolder.getResponseParam() dereferences
                // it.
                ParamHolder paramHolder = new ParamHolder();
                paramHolder.value = readJpkiResult;
                eventLiveData.postBool(paramHolder);
                AppUtils.getCallerMethodName();
                return;
            case 1:
                AuthViewModel authViewModel = (AuthViewModel) this.owner;
                authViewModel.getClass();
                AppUtils.getCallerMethodName();
                EventLiveData<ResultHolderEleven> eventLiveData2 = authViewModel.eventsTwo;
                ResultHolderEleven resultHolderEleven = new ResultHolderEleven();
                resultHolderEleven.value = readJpkiResult;
                eventLiveData2.postBool(resultHolderEleven);
                AppUtils.getCallerMethodName();
                return;
            case 2:
                AuthViewModel2 authViewModel2 = (AuthViewModel2) this.owner;
                authViewModel2.getClass();
                AppUtils.getCallerMethodName();
                authViewModel2.eventsTwo.postBool(readJpkiResult);
                AppUtils.getCallerMethodName();
                return;
            case 3:
                PinViewModel pinViewModel = (PinViewModel) this.owner;
                pinViewModel.getClass();
                AppUtils.getCallerMethodName();
                EventLiveData<ResultHolderFourteen> eventLiveData3 = pinViewModel.firstEvent;
                ResultHolderFourteen resultHolderFourteen = new ResultHolderFourteen();
                resultHolderFourteen.value = readJpkiResult;
                eventLiveData3.postBool(resultHolderFourteen);
                AppUtils.getCallerMethodName();
                return;
            // Selector 4 and any other unlisted value end up here.
            default:
                ProcessViewModel processViewModel = (ProcessViewModel) this.owner;
                processViewModel.getClass();
                AppUtils.getCallerMethodName();
                processViewModel.readJpkiResultEvent.postBool(readJpkiResult);
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
