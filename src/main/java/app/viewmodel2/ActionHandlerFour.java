/*
 * Carries an ShsErrorCode back to the view model that owns this handler, using the selector fixed
 * at construction to pick the target stream. VerifyViewModel builds the handler with 0,
 * SmsViewModel with 1 and TimerViewModel with 4, and 4 falls to the default branch. Owner and
 * selector are final, so a handler targets the same stream for its whole life.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import errorcodes.ShsErrorCode;
import analytics3.AppUtils;

public final class ActionHandlerFour {
    /**
     * Held as a plain ViewModel, which each branch of onEvent narrows with its own cast.
     */
    public final ViewModel owner;
    // Picks which view model receives the event.
    public final int selector;

    public ActionHandlerFour(ViewModel owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    /**
     * Selectors 0 (VerifyViewModel.eventsThree) and 1 (SmsViewModel.eventsTwo) receive a new
     * holder. Selectors 2 (CardInfoViewModel.errorLiveData) and 3 (AuthViewModel3.eventsFive) and
     * any other value (TimerViewModel.eventsTwo) receive the raw code. The owner must match, or
     * the cast throws ClassCastException.
     */
    public final void onEvent(ShsErrorCode shsErrorCode) {
        // Each branch casts first, so a null owner passes the cast and then fails at getClass()
        // with NullPointerException before anything is posted.
        switch (this.selector) {
            case 0:
                VerifyViewModel verifyViewModel = (VerifyViewModel) this.owner;
                verifyViewModel.getClass();
                AppUtils.getCallerMethodName();
                EventLiveData<ResultHolderNine> eventLiveData = verifyViewModel.eventsThree;
                // Cases 0 and 1 create a fresh holder on each call, so two events never share one
                // holder instance.
                ResultHolderNine resultHolderNine = new ResultHolderNine();
                resultHolderNine.value = shsErrorCode;
                eventLiveData.postBool(resultHolderNine);
                AppUtils.getCallerMethodName();
                return;
            case 1:
                SmsViewModel smsViewModel = (SmsViewModel) this.owner;
                smsViewModel.getClass();
                AppUtils.getCallerMethodName();
                EventLiveData<ResultHolderTen> eventLiveData2 = smsViewModel.eventsTwo;
                ResultHolderTen resultHolderTen = new ResultHolderTen();
                resultHolderTen.value = shsErrorCode;
                eventLiveData2.postBool(resultHolderTen);
                AppUtils.getCallerMethodName();
                return;
            case 2:
                CardInfoViewModel cardInfoViewModel = (CardInfoViewModel) this.owner;
                cardInfoViewModel.getClass();
                AppUtils.getCallerMethodName();
                cardInfoViewModel.errorLiveData.postBool(shsErrorCode);
                AppUtils.getCallerMethodName();
                return;
            case 3:
                AuthViewModel3 authViewModel3 = (AuthViewModel3) this.owner;
                authViewModel3.getClass();
                AppUtils.getCallerMethodName();
                authViewModel3.eventsFive.postBool(shsErrorCode);
                AppUtils.getCallerMethodName();
                return;
            // TimerViewModel passes 4, which has no case of its own and ends up here.
            default:
                TimerViewModel timerViewModel = (TimerViewModel) this.owner;
                timerViewModel.getClass();
                AppUtils.getCallerMethodName();
                // Posted without a holder because eventsTwo is typed EventLiveData<ShsErrorCode>.
                timerViewModel.eventsTwo.postBool(shsErrorCode);
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
