/*
 * Turns a CountdownTask's ConfirmResult into an event on the owning view model.
 * CountdownViewModel, SmsViewModel, TimerViewModel and VerifyViewModel each pass one of these
 * handlers to CountdownTask. The selector picks one of nine branches, each tied to one view model
 * type, and the owner must be that type or the cast throws ClassCastException. Branches 0, 1, 2
 * and 6 drop the result and post a new payload object, so their observers learn only that the task
 * reported.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import errorcodes.ConfirmResult;
import analytics3.AppUtils;

public final class ActionHandlerSeven {
    public final ViewModel owner;
    // Picks which view model receives the event.
    public final int selector;

    public ActionHandlerSeven(ViewModel owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    /**
     * Selector 0 targets VerifyViewModel.eventsFive, 1 SmsViewModel.eventsOne, 2
     * AuthViewModel.eventsFour, 3 ImageViewModel.confirmEvent, 4 CardInfoViewModel.stepLiveData, 5
     * AuthViewModel3.eventsTwo, 6 PinViewModel.thirdEvent and 7 TimerViewModel.eventsOne. Any
     * other value targets CountdownViewModel.eventsTwo.
     */
    public final void onEvent(ConfirmResult confirmResult) {
        switch (this.selector) {
            case 0:
                VerifyViewModel verifyViewModel = (VerifyViewModel) this.owner;
                verifyViewModel.getClass();
                AppUtils.getCallerMethodName();
                // confirmResult is not read here; the new EventPayloadThree only signals that the
                // countdown reported.
                verifyViewModel.eventsFive.postBool(new EventPayloadThree());
                AppUtils.getCallerMethodName();
                return;
            case 1:
                SmsViewModel smsViewModel = (SmsViewModel) this.owner;
                smsViewModel.getClass();
                AppUtils.getCallerMethodName();
                smsViewModel.eventsOne.postBool(new EventPayloadFour());
                AppUtils.getCallerMethodName();
                return;
            case 2:
                AuthViewModel authViewModel = (AuthViewModel) this.owner;
                authViewModel.getClass();
                AppUtils.getCallerMethodName();
                authViewModel.eventsFour.postBool(new EventPayloadOne());
                AppUtils.getCallerMethodName();
                return;
            case 3:
                ImageViewModel imageViewModel = (ImageViewModel) this.owner;
                imageViewModel.getClass();
                AppUtils.getCallerMethodName();
                // Cases 3, 4, 5 and 7 and the default branch forward the ConfirmResult itself
                // rather than a new payload.
                imageViewModel.confirmEvent.postBool(confirmResult);
                AppUtils.getCallerMethodName();
                return;
            case 4:
                CardInfoViewModel cardInfoViewModel = (CardInfoViewModel) this.owner;
                cardInfoViewModel.getClass();
                AppUtils.getCallerMethodName();
                cardInfoViewModel.stepLiveData.postBool(confirmResult);
                AppUtils.getCallerMethodName();
                return;
            case 5:
                AuthViewModel3 authViewModel3 = (AuthViewModel3) this.owner;
                authViewModel3.getClass();
                AppUtils.getCallerMethodName();
                authViewModel3.eventsTwo.postBool(confirmResult);
                AppUtils.getCallerMethodName();
                return;
            case 6:
                PinViewModel pinViewModel = (PinViewModel) this.owner;
                pinViewModel.getClass();
                AppUtils.getCallerMethodName();
                pinViewModel.thirdEvent.postBool(new EventPayloadTwo());
                AppUtils.getCallerMethodName();
                return;
            case 7:
                TimerViewModel timerViewModel = (TimerViewModel) this.owner;
                timerViewModel.getClass();
                AppUtils.getCallerMethodName();
                timerViewModel.eventsOne.postBool(confirmResult);
                AppUtils.getCallerMethodName();
                return;
            // CountdownViewModel builds its handler with selector 8, which has no case and reaches
            // this branch.
            default:
                CountdownViewModel countdownViewModel = (CountdownViewModel) this.owner;
                countdownViewModel.getClass();
                AppUtils.getCallerMethodName();
                countdownViewModel.eventsTwo.postBool(confirmResult);
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
