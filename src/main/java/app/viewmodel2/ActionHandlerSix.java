/*
 * Sends a RecoveryDAccountResult to one of two view models chosen by the selector. Selector 0
 * wraps it in a new ResultHolderSeven for VerifyViewModel.eventsFour, and any other value posts it
 * unchanged to AuthViewModel3.eventsFour. VerifyViewModel builds the handler with 0. An owner that
 * does not match the selector throws ClassCastException.
 */
package app.viewmodel2;

import androidx.lifecycle.AndroidViewModel;
import auth.result.RecoveryDAccountResult;
import analytics3.AppUtils;

public final class ActionHandlerSix {
    public final AndroidViewModel owner;
    // Picks which view model receives the event.
    public final int selector;

    public ActionHandlerSix(AndroidViewModel owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    public final void onEvent(RecoveryDAccountResult recoveryDAccountResult) {
        switch (this.selector) {
            case 0:
                VerifyViewModel verifyViewModel = (VerifyViewModel) this.owner;
                verifyViewModel.getClass();
                AppUtils.getCallerMethodName();
                EventLiveData<ResultHolderSeven> eventLiveData = verifyViewModel.eventsFour;
                ResultHolderSeven resultHolderSeven = new ResultHolderSeven();
                resultHolderSeven.value = recoveryDAccountResult;
                eventLiveData.postBool(resultHolderSeven);
                AppUtils.getCallerMethodName();
                return;
            // Any nonzero selector, including a negative one, is taken to mean an AuthViewModel3
            // owner.
            default:
                AuthViewModel3 authViewModel3 = (AuthViewModel3) this.owner;
                authViewModel3.getClass();
                AppUtils.getCallerMethodName();
                authViewModel3.eventsFour.postBool(recoveryDAccountResult);
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
